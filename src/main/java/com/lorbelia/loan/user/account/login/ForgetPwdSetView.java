/*
 * Screen delegate for setting a new password. initViews inflates the layout, registers the
 * password field with an InputFormWatcher that has the confirm button as its dependent view, and
 * keeps the field in pwdInput. The caller reads the entered password through readPassword and can
 * attach a peek-status listener.
 */
package com.lorbelia.loan.user.account.login;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDPeepPasswordView;

public class ForgetPwdSetView extends BaseDelegate {

    private WDPeepPasswordView pwdInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_set;
    }

    @Override
    public void initViews() {
        super.initViews();
        final InputFormWatcher formWatcher = new InputFormWatcher();
        pwdInput = (WDPeepPasswordView) getView(R.id.etLoginPwd);
        formWatcher.addEditText(pwdInput);
        formWatcher.addDependentView(getView(R.id.btnConfirm));
    }

    /**
     * pwdInput is assigned in initViews, so this method and setPwdStatusListener must be called
     * after it.
     */
    public String readPassword(boolean isSha) {
        return isSha ? pwdInput.getPasswordValue() : pwdInput.getPassword();
    }

    public void setPwdStatusListener(WDPeepPasswordView.PeepStatusListener listener) {
        pwdInput.setOnPwdStatusChangedListener(listener);
    }
}
