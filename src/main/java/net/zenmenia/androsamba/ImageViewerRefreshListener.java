package net.zenmenia.androsamba;

import android.view.View;

/**
 * Refresh button: hides the controls and clears the pages marked as loading.
 */
class ImageViewerRefreshListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	ImageViewerRefreshListener(ImageViewerActivity parent){
		activity = parent;
	}

	@Override
	public void onClick(View arg0) {
		activity.hideControls();
		activity.clearLoading();
	}

}
