/*
 * Ties one Universal Image Loader thumbnail load to its spinner and image view. While loading, the
 * progress bar is shown and the view is registered with the application; on success or failure,
 * the bar is hidden and the view is unregistered. A failure also replaces the image with the
 * bad_thumb drawable, fitted to the centre.
 */
package net.zenmenia.androsamba;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ThumbnailLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ProgressBar progressBar;
    final ImageView imageView; 
  
	ThumbnailLoadListener(ImageWallAdapter imageWallAdapter, ProgressBar progressBar,
			ImageView imageView) {		
		this.progressBar = progressBar;
		this.imageView = imageView;		
	}

	// loading finished
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		// Unregisters the same view that onLoadingStarted registered, which ends its tracking by
		// the application.
		SambaExplorerApplication.getInstance().unregisterImageView(imageView);
	}

	// loading started
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
		SambaExplorerApplication.getInstance().registerImageView(imageView);
	}

	// loading failed
	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		progressBar.setVisibility(View.GONE);
		// The placeholder is centred with FIT_CENTER, replacing whatever scale type the thumbnail
		// used, so the drawable is shown whole.
		imageView.setImageResource(R.drawable.bad_thumb);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		SambaExplorerApplication.getInstance().unregisterImageView(imageView);
	}
}
