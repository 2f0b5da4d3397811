/*
 * Drives the TV menu's timed work, with each case scheduling through activity.refreshHandler.
 * Message 0 refreshes network status every 3 s. Message 1 rotates one button pair and then the
 * other, every 7 s. Message 2 shows the next gallery image or, with no images, a spare picture.
 * Message 3 refreshes or loads the gallery for the path in obj, depending on paused.
 */
package net.zenmenia.androsamba;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TVMenuHandler extends Handler {
	final TVMenuActivity activity;
	
	TVMenuHandler(TVMenuActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				activity.refreshNetworkStatus();
				activity.refreshHandler.sendEmptyMessageDelayed(0, 3000L);
				break;
			case 1:
				if (activity.animateFirstPair) {
					activity.modeSwitchButton.startAnimation(activity.rotateAnimation);
					activity.downloadsButton.startAnimation(activity.rotateAnimation);
				} else {
					activity.aboutButton.startAnimation(activity.rotateAnimation);
					activity.lanButton.startAnimation(activity.rotateAnimation);
				}
				activity.animateFirstPair = !activity.animateFirstPair;
				activity.refreshHandler.sendEmptyMessageDelayed(1, 7000L);
				break;
			case 2:
				// For images, TVMenuImageLoadListener advances imageIndex and schedules the next
				// step once the load ends.
				if (activity.imagePaths.size() > 0) {
					Log.v("TVMenuActivity", "Going to display "
						+ activity.imagePaths.get(activity.imageIndex));
					activity.selectedPosition = activity.imageIndex;
					activity.imageLoader.displayImage(activity.imagePaths.get(activity.imageIndex), 
							activity.currentImageView, activity.displayOptions,
							new TVMenuImageLoadListener(this));
				} else if (activity.imageSwitcher != null) {
					// With no images, the two spare drawables alternate every 5 s.
					activity.imageSwitcher.setImageResource(activity.showFirstSpare ? R.drawable.spare001 : R.drawable.spare002);
					activity.showFirstSpare = !activity.showFirstSpare;
					activity.scheduleRefresh(5000L);
				}
				break;
			case 3:
				if (activity.paused) {
					activity.refreshGallery((String)message.obj);
				} else {
					activity.loadGallery((String)message.obj);
				}
				break;
		}
	}
}
