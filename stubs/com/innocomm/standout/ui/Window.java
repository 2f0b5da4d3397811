/*
 * Stand-in for Window of the StandOut floating-window library (com.innocomm.standout), which cannot be
 * had here. The frame a StandOutWindow puts on screen, with its focus state and a position editor.
 */
package com.innocomm.standout.ui;

import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.innocomm.standout.StandOutWindow;
import com.innocomm.standout.constants.StandOutFlags;

public class Window extends FrameLayout {
	public final int id;
	public boolean focused;
	public StandOutWindow.StandOutLayoutParams params;
	private final StandOutWindow service;
	private float touchX, touchY;

	public Window(StandOutWindow service, int id) {
		super(service);
		this.service = service;
		this.id = id;
	}

	/** Gives or takes the focus; false when nothing changed. */
	public boolean onFocus(boolean focus) {
		if (focus == focused || (focus && (service.getFlags(id) & StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE) != 0)
				|| service.onFocusChange(id, this, focus)) return false;
		focused = focus;
		if (focus) params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		else params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		service.updateViewLayout(id, params);
		return true;
	}

	public Editor edit() {
		return new Editor();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		service.onWindowLayout(id, changed, left, top, right, bottom);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ((service.getFlags(id) & StandOutFlags.FLAG_BODY_MOVE_ENABLE) == 0) return super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchX = event.getRawX() - params.x;
			touchY = event.getRawY() - params.y;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			edit().setPosition((int) (event.getRawX() - touchX), (int) (event.getRawY() - touchY)).commit();
		}
		return true;
	}

	public class Editor {
		public Editor setPosition(int x, int y) {
			params.x = x;
			params.y = y;
			return this;
		}

		public void commit() {
			service.updateViewLayout(id, params);
		}
	}
}
