package com.lorbelia.loan.user.account.ui;

import android.view.View;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.Validator;
import com.lorbelia.loan.R;
import com.lorbelia.loan.user.account.login.MobileInputLoginView;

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
     * Only a phone number that passes the mobile check is passed on. No request is made on this
     * page.
     */
    private void submitPhone() {
        final String phone = delegate.getEditText(R.id.etInputPhone);
        if (!Validator.isMobile(phone)) {
            showMessage(getString(R.string.toast_mobile_format_error));
        } else {
            ForgetPwdVerifySmsActivity.start(this, phone);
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
