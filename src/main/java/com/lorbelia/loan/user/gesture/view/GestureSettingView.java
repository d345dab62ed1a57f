/*
 * Delegate for the setup screen. It inflates the setting layout, finds the pattern view and
 * indicator in initViews and exposes them to GestureSettingActivity. updateIndicator shows a drawn
 * pattern, or resets the indicator when given null.
 */
package com.lorbelia.loan.user.gesture.view;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.gesture.widget.LockPatternIndicator;
import com.lorbelia.loan.user.gesture.widget.LockPatternView;

import java.util.List;

/**
 * 设置手势密码
 *
 */

public class GestureSettingView extends BaseDelegate {

    private LockPatternView patternView;
    private LockPatternIndicator indicator;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_setting;
    }

    @Override
    public void initViews() {
        super.initViews();
        // These fields stay null until initViews runs, which BaseGestureActivity.onCreate calls.
        patternView = (LockPatternView) getView(R.id.lockPatternView);
        indicator = (LockPatternIndicator) getView(R.id.lockPatternIndicator);
    }

    public LockPatternView getPatternView() {
        return patternView;
    }

    public LockPatternIndicator getIndicator() {
        return indicator;
    }

    public void updateIndicator(List<LockPatternView.Cell> gestures) {
        // Null is how RESETEQUAL clears the indicator back to its default.
        if (gestures == null) {
            indicator.setDefaultIndicator();
        } else {
            indicator.setIndicator(gestures);
        }
    }
}
