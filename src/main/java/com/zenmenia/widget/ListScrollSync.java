/*
 * Keeps several ListViews scrolling together. A touch on one list makes it the scroll source, and
 * the same MotionEvent is dispatched into every other attached list. As the source scrolls,
 * onScroll copies its first visible item and that item's pixel offset into the others. During that
 * forwarding, each receiving list sees activeView set, so it clears its own scroll listener and
 * hands the event to the shared gesture detector instead of echoing positions back.
 */
package com.zenmenia.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.HashSet;
import java.util.Set;

public class ListScrollSync implements AbsListView.OnScrollListener, View.OnTouchListener, GestureDetector.OnGestureListener {
	/**
	 * Attached lists. A HashSet, so attaching the same list twice keeps one entry.
	 */
	private Set<ListView> views = new HashSet<ListView>();
	/**
	 * Non-null only while onTouch forwards one event. Lists reached by that forwarding take the
	 * other branch.
	 */
	private ListView activeView;
	private GestureDetector gestureDetector;
	
	private int savedTop = 0;
	private int position = 0;
	
	public void attach(ListView listView, int position) {
		this.position = position;
		views.add(listView);
		listView.setOnTouchListener(this);
		listView.setSelectionFromTop(this.position, savedTop);
		// A single detector serves all lists and is built from the first attached list's context.
		if (gestureDetector == null)
			gestureDetector = new GestureDetector(listView.getContext(), this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int top = 0;
		// The first child's top is the partial scroll offset. If item 4 is first and scrolled 30
		// px up, getTop is -30 and each other list gets setSelectionFromTop(4, -30). With no
		// child, top stays 0.
		View v = view.getChildAt(0);
		if (v != null)
			top = v.getTop();
		
		for (ListView lv : views) {
			if (lv != view)
				lv.setSelectionFromTop(firstVisibleItem, top);
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		final ListView lv = (ListView) view;

		// The event is a forwarded copy. Removing this list's scroll listener stops it from
		// driving the source in turn.
		if (activeView != null) {
			lv.setOnScrollListener(null);
			return gestureDetector.onTouchEvent(event);
		} else {
			lv.setOnScrollListener(this);
			activeView = lv;
			
			for (ListView v : views) {
				if (v != activeView)
					v.dispatchTouchEvent(event);
			}
			
			// Reset so the next real touch becomes a source again. Returning false lets the source
			// list handle the event itself.
			activeView = null;
			return false;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	/**
	 * Clears both listeners so the removed list no longer forwards or syncs.
	 */
	public void detach(ListView view) {
		views.remove(view);
		view.setOnTouchListener(null);
		view.setOnScrollListener(null);
	}
}
