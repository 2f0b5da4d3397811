/*
 * A horizontal scroll view that passes every change of scroll position to one optional listener.
 * The listener gets the new and old left and top offsets unchanged.
 */
package com.zenmenia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BlockHorizontalScrollView extends HorizontalScrollView {
    private OnScrollChangedListener scrollListener;

    public BlockHorizontalScrollView(Context context) {
        super(context);
        scrollListener = null;
    }
    public BlockHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setScrollListener(OnScrollChangedListener listener) {
        this.scrollListener = listener;
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener sees the new offsets before the base class handles the change. With no
        // listener set, only the base behaviour runs.
        if(scrollListener != null)
            scrollListener.onScrolled(l, t, oldl, oldt);
        super.onScrollChanged(l, t, oldl, oldt);
    }
    public interface OnScrollChangedListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
