package net.zenmenia.androsamba;

import android.support.v4.view.ViewPager;

/**
 * Keeps the viewer's current path and title in step with the visible page.
 */
class ImageViewerPageListener implements ViewPager.OnPageChangeListener {
	final ImageViewerActivity activity;
	
	ImageViewerPageListener(ImageViewerActivity parent){
		activity = parent;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is the selected page index, and it must be a valid index into imagePaths.
		activity.currentPath = activity.imagePaths[position];
		activity.setTitleText(activity.imagePaths[position]);
	}

}
