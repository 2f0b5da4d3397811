/*
 * On click, hides the image viewer's controls and then stops its slideshow through the same
 * activity.
 */
package net.zenmenia.androsamba;

import android.view.View;

class ImageViewerHideListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	ImageViewerHideListener(ImageViewerActivity parent){
		activity = parent;
	}

	@Override
	public void onClick(View arg0) {
		activity.hideControls();
		activity.stopSlideshow();
	}
}
