/*
 * A FrameLayout whose constructors pass straight to the parent and add no behaviour.
 */
package com.lorbelia.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * lollipop扩展FrameLayout
 */

public class WDFrameLayout extends FrameLayout {
    public WDFrameLayout(Context context) {
        super(context);
    }

    public WDFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent four-argument constructor exists only from API 21, so this one may be called only
     * on such devices.
     */
    @TargetApi(21)
    public WDFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
