/*
 * First step of password recovery: it reads the entered phone, checks that it is a mobile number,
 * and requests an SMS code for it. Only when the send succeeds does it open the SMS verification
 * screen with that phone. This screen does not finish, so pressing back returns to it.
 */
package com.lorbelia.loan.user.account.ui;

import android.view.View;

import com.lorbelia.framework.app.rxlifecycle.ActivityEvent;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.model.LoanRepository;
import com.lorbelia.loan.common.model.vo.SendSmsReq;
import com.lorbelia.loan.common.model.vo.SendSmsResp;
import com.lorbelia.loan.user.account.login.MobileInputLoginView;

import io.reactivex.functions.Consumer;

/**
 * 找回密码：校验手机号
 */
public class ForgetPwdVerifyAccountActivity extends BaseActivity<MobileInputLoginView> {

    @Override
    protected void initData() {
        super.initData();
        delegate.setOnClickListeners(this, R.id.btnNext);
    }

    @Override
    protected Class<MobileInputLoginView> getDelegateClass() {
        return MobileInputLoginView.class;
    }

    /**
     * Only a phone number that passes the mobile check is passed on, once the code (scene "5", as
     * ForgetPwdVerifySmsActivity checks it) is sent: that screen starts its countdown without
     * sending.
     */
    private void submitPhone() {
        final String phone = delegate.getEditText(R.id.etInputPhone);
        if (!Validator.isMobile(phone)) {
            showMessage(getString(R.string.toast_mobile_format_error));
        } else {
            // A server failure shows the returned message and keeps the user here. A network error
            // is swallowed with no feedback, and the request is dropped if the screen is
            // destroyed.
            new LoanRepository().sendSms(new SendSmsReq("5", phone)).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SendSmsResp>() {
                @Override
                public void accept(SendSmsResp response) throws Exception {
                    if (response.success) {
                        ForgetPwdVerifySmsActivity.start(ForgetPwdVerifyAccountActivity.this, phone);
                    } else {
                        showMessage(response.errMsg);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnNext:
                submitPhone();
                break;
        }
    }
}
