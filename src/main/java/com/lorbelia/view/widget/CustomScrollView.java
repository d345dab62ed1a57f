/*
 * A NestedScrollView that reports each scroll change to one optional listener. The listener gets
 * the previous and the new vertical offset, and horizontal offsets are dropped.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class CustomScrollView extends NestedScrollView {

    public interface OnScrollListener {

        void onScroll(int oldY, int newY);
    }

    /**
     * Only one listener is held: setting a new one replaces the old one, and null turns reporting
     * off.
     */
    private OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs before the superclass handles the change, with oldt first and t
        // second, to match onScroll(oldY, newY).
        if (null != scrollListener) {
            scrollListener.onScroll(oldt, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
