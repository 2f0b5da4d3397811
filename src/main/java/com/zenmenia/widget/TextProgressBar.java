/*
 * A progress bar that draws the fixed black label "HP", centred over the bar after the bar itself
 * is drawn.
 */
package com.zenmenia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import net.zenmenia.androsamba.R;

public class TextProgressBar extends ProgressBar {

    private String label;
    private Paint paint;

    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TextProgressBar(Context context) {
        super(context);
        initPaint();
    }

    /**
     * Every constructor calls this, so label and paint are set before any onDraw.
     */
    private void initPaint() {
        label = "HP";
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.myFontSize));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        paint.getTextBounds(label,0,label.length(),bounds);
        // Subtracting the bounds centre centres the glyphs, not the text origin. On a 200 by 60
        // view with bounds 0..40 wide and -30..0 high, x is 80 and the baseline y is 45.
        int x = getWidth()/2 - bounds.centerX();
        int y = getHeight()/2 - bounds.centerY();
        canvas.drawText(label, x , y, paint);
    }
}
