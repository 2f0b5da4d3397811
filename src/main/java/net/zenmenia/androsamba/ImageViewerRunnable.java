package net.zenmenia.androsamba;

class ImageViewerRunnable implements Runnable {
	final int position;
	final ImageViewerActivity activity;
	
	ImageViewerRunnable(ImageViewerActivity imageViewerActivity, int paramInt) {
		activity = imageViewerActivity;
		position = paramInt;
	}

	@Override
	public void run() {
		// Moves to position only when it is below the adapter's count. The data refresh runs
		// either way. getAdapter() must be non-null whenever viewPager is.
		if ((position >= 0) && (activity.viewPager != null) 
				&& (activity.viewPager.getAdapter().getCount() > position)) {
			activity.viewPager.setCurrentItem(position);
		}
		if (activity.pagerAdapter != null) {
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
