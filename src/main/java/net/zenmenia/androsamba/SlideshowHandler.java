package net.zenmenia.androsamba;

import android.os.Handler;
import android.os.Message;

class SlideshowHandler extends Handler {
	final ImageViewerActivity activity;
	
	SlideshowHandler(ImageViewerActivity imageViewerActivity) {
		activity = imageViewerActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Message 0 advances the slideshow. If the current page is in loadingPositions, it
		// switches to polling with message 1 instead.
		switch (msg.what) {
			case 0: {
				// Advance the slideshow unless the current page is still pending
				if (activity.slideshowRunning) {
					if (activity.loadingPositions != null && activity.loadingPositions.contains(activity.viewPager.getCurrentItem())) {
						activity.slideHandler.sendEmptyMessageDelayed(1, 
								500L);
						break;
					}
					// Wraps after the last image: with 5 paths, index 4 goes to 0. imagePaths must
					// be non-empty.
					int targetPosition = (activity.viewPager.getCurrentItem() + 1) % activity.imagePaths.length;
					activity.viewPager.setCurrentItem(targetPosition);
					activity.slideHandler.sendEmptyMessageDelayed(0,
								activity.slideIntervalMs);
				}
				break;
			}
			// Polls every second until the page leaves loadingPositions, then resumes the normal
			// interval. slideshowRunning is not checked here.
			case 1: {
				// Wait until the current page is no longer pending
				if (activity.loadingPositions == null || !activity.loadingPositions.contains(activity.viewPager.getCurrentItem())) {
					activity.slideHandler.sendEmptyMessageDelayed(0, 
							activity.slideIntervalMs);
				} else {
					activity.slideHandler.sendEmptyMessageDelayed(1, 1000L);
				}
				break;
			}
		}
	}
}
