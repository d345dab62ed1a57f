/*
 * An AppCompatButton that, after each click handled by a listener, calls disableClickTemporarily
 * on a ClickDebouncer created lazily for this button.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 按钮公用类
 */
public class WDButton extends AppCompatButton {

    private ClickDebouncer clickHandler;

    public WDButton(Context context) {
        super(context);
    }

    public WDButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        // performClick returns true only when a click listener ran, so clicks with no listener
        // never reach the debouncer.
        if (result) {
            if (clickHandler == null) {
                clickHandler = new ClickDebouncer(this);
            }
            clickHandler.disableClickTemporarily();
        }
        return result;
    }

}
