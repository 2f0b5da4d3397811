/*
 * Shows a small floating, movable transfer indicator window through the StandOut framework, always
 * as window 0. Other code calls the static methods, which store progress, direction and status
 * text in static fields and then send a request code; onReceiveData acts on that code by showing,
 * closing, animating or updating window 0. The window's lifecycle callbacks hold a partial wake
 * lock and the application's locks only while the window is shown. They also schedule delayed
 * handler messages that hide the window, pause the icon or restart its animation.
 */
package net.zenmenia.androsamba;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.innocomm.standout.StandOutWindow;

public class DownloadPopup extends StandOutWindow {
	private ImageView icon;

	/**
	 * Tracks whether the current icon animation was started, so start and stop run only on real
	 * transitions.
	 */
	private boolean animating = false;
	
	public static final int MSG_HIDE = 3;
	public static final int MSG_SHOW = 4;
	public static final int MSG_PAUSE = 1;
	public static final int MSG_RESUME = 0;
	public static final int MSG_ANIMATE = 2;
	
	/**
	 * Static so that showProgress can set them before the window exists; MSG_SHOW reads them
	 * later.
	 */
	private static int progress;
	private static String statusText;
	/**
	 * The direction of the last icon image set; animateIcon swaps the image only when this differs
	 * from downloading.
	 */
	private static boolean downloading = true;
	private static boolean lastDownloading = true;
	
	private Handler handler;
	
	private TextView percentText;
	private TextView messageText;
	public int orientation;
	
	PopupWindow popupWindow;
	View container;
	
	private PowerManager.WakeLock wakeLock;
	/**
	 * Starts at 0 in createAndAttachView, so the first move pauses the icon at once and later
	 * moves wait 500 ms.
	 */
	private int hideDelay;
	
	public DownloadPopup() {
		handler = new DownloadPopupHandler(this);
	}
	
	@Override
	public String getAppName() {
		return null;
	}

	@Override
	public int getAppIcon() {
		return 0;
	}

	@Override
	public void onWindowLayout(final int id, boolean changed, int left, int top, int right, int bottom) {
		int newOrientation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
		
		// A changed display rotation schedules one MSG_ANIMATE after 500 ms; removing any pending
		// one first collapses several quick layouts into a single message.
		if (orientation != newOrientation) {
			handler.removeMessages(MSG_ANIMATE);
			handler.sendMessageDelayed(
				handler.obtainMessage(MSG_ANIMATE, id), 500);
		}
		orientation = newOrientation;
	}

	@Override
	public StandOutWindow.StandOutLayoutParams getParams(int id, com.innocomm.standout.ui.Window window) {
		Rect bounds = new Rect(0,0,0,0);
		computePopupBounds(bounds);
		
		// The Rect is used as plain numbers, not edges: right and bottom are passed as width and
		// height, left and top as the position.
		return new StandOutWindow.StandOutLayoutParams(id, bounds.right, bounds.bottom, bounds.left, bounds.top);
	}
	
	@Override
	public boolean onClose(int id, com.innocomm.standout.ui.Window window) {
		// Posts MSG_RESUME at once; removing the wake lock and application locks here pairs with
		// the acquisitions in onShow.
		handler.sendEmptyMessageDelayed(MSG_RESUME, 0);
		if (wakeLock.isHeld()) wakeLock.release();
		SambaExplorerApplication.getInstance().releaseLocks();
		return false;
	}
	
	@Override
	public boolean onShow(int id, com.innocomm.standout.ui.Window window) {
		if (wakeLock != null && !wakeLock.isHeld()) wakeLock.acquire();
		SambaExplorerApplication.getInstance().acquireLocks();
		// Any earlier MSG_HIDE is dropped so only one hide, 500 ms from this show, stays pending.
		handler.removeMessages(MSG_HIDE);
		handler.sendMessageDelayed(
			handler.obtainMessage(MSG_HIDE, id), 500);
		return false;
	}
	
	@Override
	public boolean onFocusChange(int id, com.innocomm.standout.ui.Window window, boolean move) {
		if (move) {
			handler.removeMessages(MSG_PAUSE);
			
			handler.sendEmptyMessageDelayed(MSG_PAUSE, hideDelay);
			// The delay is read before it is raised, so the first move sends MSG_PAUSE with no
			// delay.
			if (hideDelay == 0) hideDelay = 500;
		}
		return false;
	}
	
	@Override
	public int getFlags(final int id) {
		// The body can be dragged but never takes input focus.
		return com.innocomm.standout.constants.StandOutFlags.FLAG_BODY_MOVE_ENABLE | com.innocomm.standout.constants.StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE;
	}

	@Override
	public Intent getPersistentNotificationIntent(int id) {
		Intent intent = new Intent(this, DownloadQueue.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public void createAndAttachView(int id, final FrameLayout frame) {
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View parent = inflater.inflate(
			R.layout.download_popup, frame, true);
		
		// inflate with attachToRoot true returns frame itself, so container is the view that holds
		// the frame.
		container = (ViewGroup)parent.getParent();
				
		icon = parent.findViewById(R.id.dowload_img);
		percentText = parent.findViewById(R.id.text_dowload_msg);
		// Starts every new window in the download state; animateIcon below swaps the image if the
		// last state was upload.
		downloading = true;
		
		animateIcon(icon, false);
		
		hideDelay = 0;
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Created once and reused across shows; onShow skips acquiring it while it is null.
		if (wakeLock == null) wakeLock = pm.newWakeLock
			(PowerManager.PARTIAL_WAKE_LOCK, "sambaPopScreenLock");
	}
	
	private void animateIcon(ImageView animItem, boolean enable) {
		if (animItem == null) return;
		
		if (lastDownloading != downloading) {
			lastDownloading = downloading;
			// The new image is not running yet, so a start below must not be skipped.
			animating = false;
			if (downloading) {
				animItem.setImageResource(R.drawable.stat_sys_download);
			} else {
				animItem.setImageResource(R.drawable.stat_sys_upload);
			}
		}
		
		// The cast needs both icon drawables to be frame animations.
		AnimationDrawable frameAnimation = 
			(AnimationDrawable)animItem.getDrawable();
	
		if (enable) {
			if (!animating) {
				frameAnimation.start();
			}
			animating = true;
		} else { //stop
			if (animating) {
				frameAnimation.stop();
			}
			animating = false;
		}
	}
	
	 @Override
     public void onDestroy()
     {
         Log.v("DownloadPopup", "onDestroy() ");

         if (icon != null) {
        	 icon.clearAnimation();
        	 icon = null;
         }
         
         if (wakeLock != null) {
        	 // Held only while the window is shown: release what onClose would have released.
        	 if (wakeLock.isHeld()) {
        		 wakeLock.release();
        		 SambaExplorerApplication.getInstance().releaseLocks();
        	 }
        	 wakeLock = null;
         }
         
         if (popupWindow != null) {
        	 popupWindow.dismiss();
         }
         
         popupWindow = null;
         
         super.onDestroy();
     }
	
	/**
	 * Reads the platform's status_bar_height dimension; returns 0 when the lookup finds no
	 * resource id.
	 */
	public int getStatusBarHeight() { 
		  int result = 0;
		  int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		  if (resourceId > 0) {
		      result = getResources().getDimensionPixelSize(resourceId);
		  } 
		  return result;
		}

	public synchronized static void showPopup(Context context) {
		// Every sender passes -2 as target and source id; onReceiveData ignores the id and always
		// acts on window 0.
		StandOutWindow.sendData(context, DownloadPopup.class, -2, MSG_RESUME, null, null, -2);
	}
	
	public synchronized static void hidePopup(Context context) {
		StandOutWindow.sendData(context, DownloadPopup.class, -2, MSG_HIDE, null, null, -2);
	}

	public synchronized static void sendAction(Context context, int request) {
		StandOutWindow.sendData(context, DownloadPopup.class, -2, request, null, null, -2);
	}
	
	/**
	 * Stores the values before sending MSG_SHOW, because the message carries no data and the
	 * handler reads the static fields.
	 */
	public synchronized static void showProgress(Context context, int pProgress, boolean pDownloading, String pStatusText) {
		progress = pProgress;
		downloading = pDownloading;
		statusText = pStatusText;
		StandOutWindow.sendData(context, DownloadPopup.class, -2, MSG_SHOW, null, null, -2);
	}
	
	@Override
	public void onReceiveData(int id, int request, Bundle data,
			Class<? extends StandOutWindow> fromCls, int fromId) {

		switch (request) {
		case MSG_HIDE:
			// Each case checks for window 0 first, so requests sent while no window is shown do
			// nothing, apart from MSG_RESUME.
			if (getWindow(0) != null) {
				close(0);
			}
			break;
		case MSG_PAUSE:
			if (getWindow(0) != null) {
				animateIcon(icon, false);
			}
			break;
		case MSG_ANIMATE:
			if (getWindow(0) != null) {
				animateIcon(icon, true);
			}
			break;
		
		case MSG_RESUME:
			// no window yet, create it
			if (getWindow(0) == null) {
				show(0);
			} 
			break;
		case MSG_SHOW:
			if (getWindow(0) != null) {
				if (percentText != null) {
					// For example, progress 42 is shown as 42%.
					String s = Integer.toString(progress) + "%";
					
					percentText.setText(s);
					
					if (messageText != null) {
						if (statusText != null) {
							messageText.setText(statusText);
						} else {
							messageText.setText(R.string.app_name);
						}
					}
					
					// Restarts the icon after each update; it also applies a changed direction,
					// because animateIcon swaps the image first.
					animateIcon(icon, true);
				}
			}
			break;
		}
	}

	void computePopupBounds(Rect bounds) {
		int statusbarHeight = getStatusBarHeight();
	
		// The popup is a 60 dp square converted to pixels.
		bounds.right = (int)Utils.dpToPx(60.0f, DownloadPopup.this); 
		bounds.bottom = (int)Utils.dpToPx(60.0f, DownloadPopup.this); 

		// Fallback position used when the display metrics are missing or too small.
		bounds.left = 60;
		bounds.top = statusbarHeight + 65;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		
		// Centers horizontally and puts the top two thirds down: with a 180 pixel square on a
		// 1080x1920 display, left is (1080-180)/2 = 450 and top is 1920*2/3 = 1280.
		if (dm != null && dm.widthPixels > 60) bounds.left = (dm.widthPixels - bounds.right) / 2; 
		if (dm != null && dm.heightPixels > statusbarHeight + 65)
			bounds.top = dm.heightPixels * 2 / 3;
	}
}
