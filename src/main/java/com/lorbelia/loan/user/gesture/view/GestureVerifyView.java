/*
 * Delegate for the verify screen. It inflates its layout, finds the pattern view once in
 * initViews, and can load a head image URL into the avatar view.
 */
package com.lorbelia.loan.user.gesture.view;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.framework.util.StringUtil;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.gesture.widget.LockPatternView;

/**
 * 验证手势密码
 *
 */

public class GestureVerifyView extends BaseDelegate {
    private LockPatternView patternView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_verify;
    }

    @Override
    public void initViews() {
        super.initViews();
        patternView = (LockPatternView) getView(R.id.lockPatternView);
    }

    public LockPatternView getPatternView() {
        return patternView;
    }

    public void loadHeadImage(String headImageUrl) {
        // An empty URL leaves the image view unchanged, keeping what the layout shows.
        if(!StringUtil.isEmpty(headImageUrl)) {
            ((SimpleDraweeView)getView(R.id.ivHeadImg)).setImageURI(headImageUrl);
        }
    }
}
