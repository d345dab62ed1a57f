package com.lorbelia.loan.user.setting.verify;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

/**
 * 意见反馈
 */
public class SendFeedbackPresenter extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_feedback;
    }
}
