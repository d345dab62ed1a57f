/*
 * Relative layout that, after each click a listener handles, asks a ClickDebouncer to disable
 * clicking for a while.
 */
package com.lorbelia.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class WDRelativeLayout extends RelativeLayout {
    private ClickDebouncer mIntervalRunnable;

    public WDRelativeLayout(Context context) {
        super(context);
    }

    public WDRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WDRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        // Only handled clicks start the debounce; the debouncer is made on first use and reused
        // after that.
        if (result) {
            if (mIntervalRunnable == null) {
                mIntervalRunnable = new ClickDebouncer(this);
            }
            mIntervalRunnable.disableClickTemporarily();
        }

        return result;
    }
}
