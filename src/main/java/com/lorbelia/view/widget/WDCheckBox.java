/*
 * An AppCompatCheckBox subclass whose three constructors only pass their arguments to the matching
 * superclass constructors, adding no behavior of their own.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * WD公用的CheckBox
 */
public class WDCheckBox extends AppCompatCheckBox {

    public WDCheckBox(Context context) {
        super(context);
    }

    public WDCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
