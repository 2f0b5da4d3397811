/*
 * Continues the TV menu's image cycle after each load. A loaded bitmap is shown in the switcher,
 * while a failed image is skipped. In both cases imageIndex advances cyclically and the next
 * refresh is scheduled 5 s later. While the activity is paused neither happens, so the cycle stops
 * here.
 */
package net.zenmenia.androsamba;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class TVMenuImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final TVMenuHandler parent;
	
	TVMenuImageLoadListener(TVMenuHandler handler) {
		parent = handler;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		
		if (!parent.activity.paused) {
			BitmapDrawable d = new BitmapDrawable(parent.activity.getResources(), loadedImage);
			parent.activity.imageSwitcher.setImageDrawable(d);
			// With 3 images, index 2 wraps to 0.
			parent.activity.imageIndex = (parent.activity.imageIndex + 1)
					% parent.activity.imagePaths.size();
			parent.activity.scheduleRefresh(5000L);
		}
	}
	
	@Override
	public void onLoadingFailed(String imageUri,
			View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		if (!parent.activity.paused) {
			parent.activity.imageIndex = (parent.activity.imageIndex + 1)
					% parent.activity.imagePaths.size();

			parent.activity.scheduleRefresh(5000L);
		}
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {}
}
