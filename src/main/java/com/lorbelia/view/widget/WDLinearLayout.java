/*
 * A LinearLayout that, after each click a listener handled, calls disableClickTemporarily on a
 * ClickDebouncer tied to this layout; the helper is created on the first such click and reused.
 */
package com.lorbelia.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 快速点击保护的LinearLayout
 */
public class WDLinearLayout extends LinearLayout {
    private ClickDebouncer clickHelper;

    public WDLinearLayout(Context context) {
        super(context);
    }

    public WDLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The parent four-argument constructor exists only from API 21.
     */
    @TargetApi(21)
    public WDLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean performClick() {
        // True only when an OnClickListener ran; unhandled clicks skip the debouncer.
        boolean r = super.performClick();
        if (r) {
            if (clickHelper == null) {
                clickHelper = new ClickDebouncer(this);
            }
            clickHelper.disableClickTemporarily();
        }
        return r;
    }
}
