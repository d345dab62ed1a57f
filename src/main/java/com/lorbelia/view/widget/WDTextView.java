/*
 * After any click its listener handles, this text view uses a ClickDebouncer to make itself
 * unclickable for 500 ms, so repeated taps in that window are dropped.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class WDTextView extends AppCompatTextView {
    private ClickDebouncer clickDebouncer;
    public WDTextView(Context context) {
        super(context);
    }

    public WDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        boolean flag = super.performClick();
        // super.performClick returns true only when a click listener ran, so clicks with no
        // listener leave the view clickable.
        if (flag) {
            if (clickDebouncer == null) {
                clickDebouncer = new ClickDebouncer(this);
            }
            clickDebouncer.disableClickTemporarily();
        }

        return flag;
    }
}
