/*
 * Stand-in for StandOutWindow of the StandOut floating-window library (com.innocomm.standout), which
 * cannot be had here. Only what DownloadPopup uses: a Service that shows, moves and closes ONE overlay
 * window through the WindowManager, and hands sendData requests to onReceiveData.
 */
package com.innocomm.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.innocomm.standout.ui.Window;

public abstract class StandOutWindow extends Service {
	private static final String ACTION_SEND_DATA = "com.innocomm.standout.SEND_DATA";
	private Window window;

	/** Starts toCls (if needed) and has it call onReceiveData with these values. */
	public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode,
			Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
		context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA).putExtra("id", toId)
				.putExtra("requestCode", requestCode).putExtra("data", data).putExtra("fromCls", fromCls)
				.putExtra("fromId", fromId));
	}

	// getAppName, getAppIcon and getPersistentNotificationIntent are declared for the subclass only;
	// this stand-in shows no notification of its own.
	public abstract String getAppName();

	public abstract int getAppIcon();

	public abstract void createAndAttachView(int id, FrameLayout frame);

	public abstract StandOutLayoutParams getParams(int id, Window window);

	public abstract int getFlags(int id);

	public abstract Intent getPersistentNotificationIntent(int id);

	/** Returning true keeps the focus as it is. */
	public abstract boolean onFocusChange(int id, Window window, boolean focus);

	/** Returning true keeps the window open. */
	public abstract boolean onClose(int id, Window window);

	/** Returning true keeps the window from being shown. */
	public abstract boolean onShow(int id, Window window);

	public abstract void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId);

	/** Called after each layout pass of the window. */
	public abstract void onWindowLayout(int id, boolean changed, int left, int top, int right, int bottom);

	@SuppressWarnings("unchecked")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_SEND_DATA.equals(intent.getAction())) {
			onReceiveData(intent.getIntExtra("id", 0), intent.getIntExtra("requestCode", 0), intent.getBundleExtra("data"),
					(Class<? extends StandOutWindow>) intent.getSerializableExtra("fromCls"), intent.getIntExtra("fromId", 0));
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		if (window != null) windowManager().removeView(window);
		window = null;
		super.onDestroy();
	}

	/** The window with this id, or null when it is not shown. */
	public final Window getWindow(int id) {
		return window != null && window.id == id ? window : null;
	}

	public final Window show(int id) {
		if (window != null) return window;
		Window w = new Window(this, id);
		createAndAttachView(id, w);
		if (onShow(id, w)) return null;
		w.params = getParams(id, w);
		windowManager().addView(w, w.params);
		return window = w;
	}

	public final boolean close(int id) {
		Window w = getWindow(id);
		if (w == null || onClose(id, w)) return false;
		windowManager().removeView(w);
		window = null;
		return true;
	}

	public void updateViewLayout(int id, StandOutLayoutParams params) {
		if (getWindow(id) != null) windowManager().updateViewLayout(window, params);
	}

	private WindowManager windowManager() {
		return (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	/** Size and top-left position of a window; it starts without focus. */
	public static class StandOutLayoutParams extends WindowManager.LayoutParams {
		public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
			super(w, h, Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
					FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
			gravity = Gravity.TOP | Gravity.LEFT;
			x = xpos;
			y = ypos;
		}
	}
}
