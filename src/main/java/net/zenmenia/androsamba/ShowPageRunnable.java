/*
 * Moves the activity's pager to a stored position when that position is in range, then notifies
 * the pager adapter so its pages are rebuilt.
 */
package net.zenmenia.androsamba;

class ShowPageRunnable implements Runnable {
	final int position;
	final ImageViewerActivity activity;
	
	ShowPageRunnable(ImageViewerActivity imageViewerActivity, int position) {
		activity = imageViewerActivity;
		this.position = position;
	}

	@Override
	public void run() {
		// With 5 pages, position 5 or -1 is skipped. The pager's adapter must be set once
		// viewPager exists.
		if ((position >= 0) && (activity.viewPager != null) 
				&& (activity.viewPager.getAdapter().getCount() > position)) {
			activity.viewPager.setCurrentItem(position);
		}
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
