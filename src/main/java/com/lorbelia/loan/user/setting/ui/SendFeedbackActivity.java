/*
 * Shows the feedback screen and closes it when the commit button is tapped; nothing in this
 * activity's code sends the feedback anywhere.
 */
package com.lorbelia.loan.user.setting.ui;

import android.os.Bundle;
import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.setting.verify.SendFeedbackPresenter;

/**
 * 意见反馈页面
 */
public class SendFeedbackActivity extends BaseActivity<SendFeedbackPresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the commit button is wired to onClick, so other views on this screen do not reach
        // the switch below.
        delegate.setOnClickListeners(this, R.id.btnCommit);
    }

    @Override
    protected Class<SendFeedbackPresenter> getDelegateClass() {
        return SendFeedbackPresenter.class;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnCommit:
                finish();
                break;
            default:
                break;
        }
    }
}
