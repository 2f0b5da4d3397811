/*
 * Click handler that asks the image viewer activity to show its menu, whichever view was clicked.
 */
package net.zenmenia.androsamba;

import android.view.View;

class ImageViewerMenuClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	ImageViewerMenuClickListener(ImageViewerActivity parent){
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.showMenu();
	}
}
