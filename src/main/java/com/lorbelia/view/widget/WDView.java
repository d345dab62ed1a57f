/*
 * After each click its listener handles, this plain view makes itself unclickable for 500 ms
 * through a lazily created ClickDebouncer.
 */
package com.lorbelia.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WDView extends View {
    private ClickDebouncer clickDebouncer;
    public WDView(Context context) {
        super(context);
    }

    public WDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public WDView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean performClick() {
        boolean flag = super.performClick();

        // super.performClick is true only when an OnClickListener ran, and only then is clicking
        // blocked.
        if (flag) {
            if (clickDebouncer == null) {
                // Created once and reused, so repeated clicks share one weak reference to this
                // view.
                clickDebouncer = new ClickDebouncer(this);
            }

            clickDebouncer.disableClickTemporarily();
        }

        return flag;
    }

}
