/*
 * An ImageView that, after each handled click, calls disableClickTemporarily on a ClickDebouncer
 * tied to this view.
 */
package com.lorbelia.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 快速点击保护的ImageView
 */
public class WDImageView extends AppCompatImageView {

    private ClickDebouncer clickHelper;

    public WDImageView(Context context) {
        super(context);
    }

    public WDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WDImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // True only when an OnClickListener ran; the helper is created lazily on the first such
        // click and reused afterwards.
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
