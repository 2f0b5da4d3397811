/*
 * Opens ImageWallActivity for the current page after hiding the viewer controls, handing over all
 * image paths, the current index and the wall's row, column and scale settings.
 */
package net.zenmenia.androsamba;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class ImageWallOpenListener implements View.OnClickListener {
	
	final ImageViewerActivity activity;
	
	ImageWallOpenListener(ImageViewerActivity parent){
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		activity.hideControls();
		int i = activity.viewPager.getCurrentItem();
		Intent intent = new Intent();
		intent.setClass(activity, ImageWallActivity.class);
		intent.setData(Uri.parse(activity.imagePaths[i]));
		intent.putExtra("strings", activity.imagePaths);
		intent.putExtra("position", i);
		intent.putExtra("row", activity.rows);
		intent.putExtra("column", activity.columns);
		intent.putExtra("scaletype", activity.scaleType);
		// Request code 0 routes the wall activity's result back to this viewer activity.
		activity.startActivityForResult(intent, 0);
	}
}
