package com.zenmenia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Tile image that tilts away from a touched edge or shrinks when pressed in its centre.
 * FlipHandler and ZoomHandler run the animation through the package-private fields below.
 */
public class BlockImageView extends ImageView {
    private boolean touchEnabled = true;
    private int angleLimit = 10;
    private  int viewWidth;
    private  int viewHeight;
    float zoomFactor = 0.95f;
    /**
     * Shared by both handlers. A zoom starts only while this is true, and a zoom release waits for
     * it.
     */
    boolean idle = true;
    boolean clickSuppressed = false;
    private boolean centerTouched = false;
    boolean horizontalDrag = false;
    float offsetX = 0;
    float offsetY = 0;
    OnImageClickListener clickListener = null;
    /**
     * Cleared when a centre press is released and set again only once the zoom back has finished,
     * so a new centre press cannot start a zoom mid-animation.
     */
    boolean readyToRotate = true;
    boolean pendingRestore = false;
    private boolean touchHeld = false;
    @SuppressLint("HandlerLeak")
    Handler flipHandler = new FlipHandler(this);
    @SuppressLint("HandlerLeak")
    Handler zoomHandler = new ZoomHandler(this);
    private String text = null;
    private int textSize = 24;
    private int textPadding = 3;
    private boolean needsTextDraw = false;
    private int backgroundColor = Color.BLUE;
    private Bitmap icon = null;
    private Camera camera = new Camera();

    /** Creates the view without making it focusable or clickable. */
    public BlockImageView(Context context) {
        super(context);
    }

    /** This is the constructor from which the object gets inflated. */
    @SuppressWarnings("unused")
    public BlockImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * overrides the onDraw method that paints the icon into the system drawn area
     * @param canvas on which the icon is drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsTextDraw) {
            // Cleared first because setImageBitmap below causes another draw, so the label is
            // composed once per setLabel call.
            needsTextDraw = false;
            if (text != null) {
                // Place the label on top of the image.
                Bitmap target = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvasWithText = new Canvas(target);

                // Fill in the background with a translucent color
                int c = backgroundColor;
                // For an opaque colour the shift pair leaves the value unchanged and the
                // subtraction lowers alpha by 0x11, e.g. 0xFF0000FF becomes 0xEE0000FF.
                c = (c << 4) >> 4;
                c -= 17 << 24;
                canvasWithText.drawColor(c);

                // Reduce the size of the text until it fits into the field
                boolean hasSpace = false;
                // Each pass lowers textSize by 2, and the reduced size stays in the field for
                // later labels.
                while (! hasSpace) {
                    String s = text;
                    int w = this.getWidth();
                    Rect bounds = new Rect();
                    Paint paint = new Paint();
                    paint.setTextSize(textSize);
                    paint.getTextBounds(s, 0, s.length(), bounds);
                    if (((int) Math.ceil(bounds.width())) <= w - textPadding) hasSpace = true;
                    else textSize -= 2;
                }

                // Paint for the label
                Paint iconPainter = new Paint(Paint.ANTI_ALIAS_FLAG);
                iconPainter.setColor(Color.WHITE);
                iconPainter.setTextSize(textSize);
                iconPainter.setStyle(Paint.Style.FILL);
                Rect bounds = new Rect();
                {
                    String s = text;
                    iconPainter.getTextBounds(s, 0, s.length(), bounds);
                }
                if (icon != null) {
                    // Draw the icon centered on the image
                    canvasWithText.drawBitmap(icon,
                            (getWidth() - icon.getWidth()) / 2,
                            (getHeight() - icon.getHeight()) / 2,
                            new Paint()
                    );
                    // Drawn once into the bitmap, which keeps it from then on.
                    icon = null;
                }
                // Draw the text at bottom of the image
                canvasWithText.drawText(text, textPadding, getHeight() - bounds.height(),
                        iconPainter);
                this.setBackgroundDrawable(null);
                this.setImageBitmap(target);
            }// if
            // Runs after setImageBitmap because it reads the drawable. viewWidth and viewHeight
            // stay 0 until this first runs, which affects the touch regions and pivots.
            updateDimensions();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
        }// if
    }

    /**  gets called any time the BlockImageView is touched.
     *
     * @param event specifies which type of touch event this is
     * @return true, if further propagation of the event is suppressed
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Default handling runs first. True is always returned, so this view keeps receiving the
        // rest of the gesture.
        super.onTouchEvent(event);
        if (touchEnabled == false) return true; // There is no touch action.
        int action = event.getAction();
        switch(action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                float eventX = event.getX();
                float eventY = event.getY();
                float eventXAbs = event.getRawX();
                float eventYAbs = event.getRawY();
                // Offsets are positive when the touch lies left of or above the centre. E.g. a
                // 300x300 view touched at (50, 150) gives offsetX 100 and offsetY 0, so the drag
                // is horizontal, the touch is outside the centre, and the tilt pivots on the right
                // edge.
                offsetX = viewWidth/2 - eventX;
                offsetY = viewHeight/2 - eventY;
                horizontalDrag = Math.abs(offsetX) > Math.abs(offsetY);
                // Only the middle third in both directions counts as the centre.
                centerTouched = (eventX > (viewWidth / 3)) &&
                        (eventX < ((2 * viewWidth) / 3)) &&
                        (eventY > (viewHeight / 3)) &&
                        (eventY < ((2 * viewHeight) / 3));
                // Each new press re-enables a click that suppressClick may have blocked.
                clickSuppressed = false;
                if (centerTouched) {
                    if (readyToRotate) {
                        touchHeld = true;
                        zoomHandler.sendEmptyMessage(1);
                    }
                }// if
                else flipHandler.sendEmptyMessage(1);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (centerTouched) {
                    // touchHeld makes the zoom back run only for a press that actually started a
                    // zoom.
                    if (readyToRotate && touchHeld) {
                        readyToRotate = false;
                        zoomHandler.sendEmptyMessage(6);
                    }
                }// if
                else flipHandler.sendEmptyMessage(6);
                touchHeld = false;
                break;
        }// switch
        return true;
    }

    public int getAngleLimit() {
        return angleLimit;
    }
    public void suppressClick() {
        clickSuppressed = true;
    }
    /**
     * Must run once the view is laid out. The cast requires the drawable to be a BitmapDrawable.
     */
    public void updateDimensions() {
        viewWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        viewHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        ((BitmapDrawable) this.getDrawable()).setAntiAlias(true);
    }
    public void setClickListener(OnImageClickListener listener) {
        this.clickListener = listener;
    }
    public interface OnImageClickListener {
        void onClick();
    }
    public interface OnBlockClickListener extends OnImageClickListener {}


    /** Tilts the image about the edge opposite to the touched side */
    final synchronized void applyRotation(Matrix matrix, float xAngle, float yAngle) {

        // The camera rotates about the origin, so each translate pair moves the chosen edge to the
        // origin and back. Only the first matching branch applies, and with both angles 0 the
        // pivot is not moved.
        int cx = (int) (0.5f*viewWidth);
        int cy = (int) (0.5f*viewHeight);
        camera.save();// Save the current state
        camera.rotateX(offsetY > 0 ? yAngle : -yAngle);  // pitch
        camera.rotateY(offsetX < 0 ? xAngle : -xAngle); // yaw
        // This overwrites the matrix, so each step shows an absolute angle rather than adding to
        // the previous one.
        camera.getMatrix(matrix);
        camera.restore();// Restore the camera to the saved state

        if ((offsetX > 0) && (xAngle != 0))
        {// pivot on the right edge
            matrix.preTranslate(- viewWidth, -cy);
            matrix.postTranslate(+ viewWidth, +cy);
        }
        else if ((offsetY > 0) && (yAngle != 0))
        {// pivot on the bottom edge
            matrix.preTranslate(-cx, - viewHeight);
            matrix.postTranslate(+cx, + viewHeight);
        }
        else if ((offsetX < 0) && (xAngle != 0))
        {// pivot on the left edge
            matrix.preTranslate(0, -cy);
            matrix.postTranslate(0, +cy);
        }//if
        else if ((offsetY < 0) && (yAngle != 0))
        {// pivot on the top edge
            matrix.preTranslate(-cx, 0);
            matrix.postTranslate(+cx, 0);
        }// else
        setImageMatrix(matrix);
    }

    /** Method that applies the animation of the image zooming from its center */
    final synchronized void applyZoom(Matrix mat, float s) {
        int cx = (int) (0.5f*viewWidth);
        int cy = (int) (0.5f*viewHeight);
        // Scales about the centre and composes with the existing matrix, so repeated calls
        // multiply.
        mat.postScale(s, s, cx, cy);
        setImageMatrix(mat);
    }

    /**
     * Method that applies the information given by the parameters
     * to the image piece drawn
     *
     * @param text label of the icon to show
     * @param textSize font size of the icon to use
     * @param textPadding space between the label and the border of the icon
     * @param backgroundColor background color of the block
     * @param icon optional icon drawn in the center of the block
     */
    public void setLabel(String text, int textSize, int textPadding,
                         int backgroundColor, Bitmap icon) {
        this.text = text;
        this.textSize = textSize;
        this.textPadding = textPadding;
        this.backgroundColor = backgroundColor;
        this.icon = icon;
        // The new label is drawn on the next onDraw.
        needsTextDraw = true;
    }
}
