/*
 * Tracks the load state of one pager image. When loading starts, it shows the progress bar, marks
 * the position as loading and registers the view with the application. On completion or failure,
 * it hides the progress bar, marks the position as loaded and unregisters the view. Success resets
 * the zoom view's display; failure shows bad_thumb fitted to the center.
 */
package net.zenmenia.androsamba;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenmenia.widget.ImageViewTouch;

class ImageViewerImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ProgressBar progressBar;
	final int position;
	final ImageViewTouch imageView;
	final ImageViewerActivity.ImagePagerAdapter adapter;
	
	ImageViewerImageLoadListener(ImageViewerActivity.ImagePagerAdapter pagerAdapter, ProgressBar progress,
			int position, ImageViewTouch view) {
		adapter = pagerAdapter;
		progressBar = progress;
		this.position = position;
		imageView = view;
	}
	
	@Override
	public void onLoadingComplete(String imageUri,
			View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
		adapter.activity.markLoaded(position);
		
		SambaExplorerApplication.getInstance().unregisterImageView(imageView);
		
		// Runs after unregistering, so the display reset applies to the finished bitmap.
		imageView.resetDisplay();
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);
		adapter.activity.markLoading(position);
		
		SambaExplorerApplication.getInstance().registerImageView(imageView);
	}
	
	@Override
	public void onLoadingFailed(String imageUri,
			View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		progressBar.setVisibility(View.GONE);
		adapter.activity.markLoaded(position);
		imageView.setImageResource(R.drawable.bad_thumb);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		SambaExplorerApplication.getInstance().unregisterImageView(imageView);
	}
}
