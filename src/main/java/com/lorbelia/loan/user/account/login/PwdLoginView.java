/*
 * Screen delegate for password login. initViews binds keyboard scrolling, registers the password
 * field with an InputFormWatcher whose dependent view is the login button, and keeps the field.
 * The caller uses that field to read the password and to listen for peek-status changes.
 */
package com.lorbelia.loan.user.account.login;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDPeepPasswordView;

public class PwdLoginView extends BaseDelegate {

    private WDPeepPasswordView pwdInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_pwd;
    }

    @Override
    public void initViews() {
        super.initViews();
        bindKeyboardScroll(R.id.clRoot, R.id.btnLogin);

        InputFormWatcher formWatcher = new InputFormWatcher();
        //密码控件
        pwdInput = (WDPeepPasswordView) getView(R.id.etInputPwd);
        formWatcher.addEditText(pwdInput);
        formWatcher.addDependentView(getView(R.id.btnLogin));
    }

    /**
     * When isSha is true this returns getPasswordValue, otherwise getPassword. pwdInput stays null
     * until initViews runs.
     */
    public String readPassword(boolean isSha) {
        return isSha ? pwdInput.getPasswordValue() : pwdInput.getPassword();
    }

    public void setPwdStatusListener(WDPeepPasswordView.PeepStatusListener listener) {
        pwdInput.setOnPwdStatusChangedListener(listener);
    }

}
