package com.zenmenia.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with a two-finger pinch and pans the picture with one finger while it is
 * zoomed in. resetDisplay fits the current drawable into the view (zoom 1); the pinch never goes
 * below the minimum zoom nor above MAX_ZOOM. While the picture can still pan in a direction, a
 * parent ViewPager does not page that way.
 */
public class ImageViewTouch extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
	private static final float MAX_ZOOM = 4f;
	private final Matrix drawMatrix = new Matrix();
	private final RectF bounds = new RectF();
	private final ScaleGestureDetector scaleDetector;
	private float minZoom = 1f;
	private float zoom = 1f;
	private float lastX, lastY;
	private boolean dragReady;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	public void setMinZoom(float minZoom) {
		this.minZoom = minZoom;
	}

	/** Shows the whole drawable centred in the view at zoom 1; before layout it waits for a size. */
	public void resetDisplay() {
		Drawable d = getDrawable();
		zoom = 1f;
		setScaleType(ScaleType.MATRIX);
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		drawMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		setImageMatrix(drawMatrix);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (getScaleType() == ScaleType.MATRIX) {
			resetDisplay();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getScaleType() != ScaleType.MATRIX || getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		scaleDetector.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			if (dragReady && zoom > 1f && !scaleDetector.isInProgress()) {
				drawMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				applyMatrix();
			}
			dragReady = true;
		} else {
			// A finger went down or up: the next move starts a new drag from where it is.
			dragReady = false;
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (getScaleType() != ScaleType.MATRIX || getDrawable() == null || zoom <= 1f) {
			return false;
		}
		mapBounds();
		return direction > 0 ? bounds.right > getWidth() + 0.5f : bounds.left < -0.5f;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float newZoom = Math.max(minZoom, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
		float factor = newZoom / zoom;
		zoom = newZoom;
		drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		applyMatrix();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	private void mapBounds() {
		Drawable d = getDrawable();
		bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(bounds);
	}

	/** Keeps the picture over the view: centred where it is smaller, edge to edge where larger. */
	private void applyMatrix() {
		mapBounds();
		float dx = bounds.width() <= getWidth() ? (getWidth() - bounds.width()) / 2 - bounds.left
				: Math.min(0, -bounds.left) + Math.max(0, getWidth() - bounds.right);
		float dy = bounds.height() <= getHeight() ? (getHeight() - bounds.height()) / 2 - bounds.top
				: Math.min(0, -bounds.top) + Math.max(0, getHeight() - bounds.bottom);
		drawMatrix.postTranslate(dx, dy);
		setImageMatrix(drawMatrix);
	}
}
