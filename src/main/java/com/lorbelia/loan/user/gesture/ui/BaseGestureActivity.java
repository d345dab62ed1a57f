/*
 * Base for the gesture screens: once the base activity's onCreate has run, it builds the
 * delegate's views, makes the status bar transparent and reports back as blocked. The nested
 * Status enum pairs each prompt string with its text color, so a subclass can change the note's
 * text and color in one step.
 */
package com.lorbelia.loan.user.gesture.ui;

import android.os.Bundle;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.mvp.view.IDelegate;
import com.lorbelia.framework.util.StatusBarUtils;
import com.lorbelia.loan.R;

public abstract class BaseGestureActivity<T extends IDelegate> extends BaseActivity<T> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after super.onCreate has run, and this step is skipped when no
        // delegate is set.
        if(delegate != null) {
            delegate.initViews();
        }
        StatusBarUtils.setColor(this, getResources().getColor(android.R.color.transparent));
    }

    @Override
    protected boolean isBackBlocked() {
        // Always true for every gesture screen; a subclass that wants back handled differently
        // must override this.
        return true;
    }

    /**
     * Each constant is one prompt state: strId is the note text and colorId its color resource,
     * both read by updateStatus and StatusRunnable in GestureSettingActivity.
     */
    enum Status {
        DEFAULT(R.string.create_gesture_default, R.color.color_FF2695E9),
        CORRECT(R.string.create_gesture_correct, R.color.color_FF2695E9),
        LESSERROR(R.string.create_gesture_less_error, R.color.color_FFFF3D33),
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.color_FFFF3D33),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.color_FF2695E9),
        RESETEQUAL(R.string.reset_gesture_equal_error, R.color.color_FFFF3D33),
        ERROR(R.string.verify_gesture_error, R.color.color_FFFF3D33);

        public int strId;
        public int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }
    }

}
