/*
 * Screen delegate for resetting a password with an SMS code. initViews focuses the code field,
 * then registers it and the password field with one InputFormWatcher that has the confirm button
 * as its dependent view. The password field is kept in pwdInput for the peek-status listener,
 * while readPassword looks up the same id again.
 */
package com.lorbelia.loan.user.account.login;

import android.view.View;
import android.widget.EditText;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDPasswordView;
import com.lorbelia.mobile.keyboard.WDPeepPasswordView;

public class UnAuthForgetPwdSetView extends BaseDelegate {

    private WDPeepPasswordView pwdInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_set_un_auth;
    }

    @Override
    public void initViews() {
        super.initViews();
        final InputFormWatcher formWatcher = new InputFormWatcher();
        //短信验证码
        final EditText smsCode = (EditText) getView(R.id.etSmsCode);
        // The listener is attached before requestFocus, so the first focus gain also marks the SMS
        // background pressed.
        smsCode.setOnFocusChangeListener(focusListener);
        smsCode.requestFocus();
        formWatcher.addEditText(smsCode);

        //密码控件
        pwdInput = (WDPeepPasswordView) getView(R.id.etInputPwd);
        formWatcher.addEditText(pwdInput);

        //按钮
        formWatcher.addDependentView(getView(R.id.btnConfirm));
    }

    public String readPassword(boolean isSha) {
        WDPasswordView etInputPwd = (WDPasswordView) getView(R.id.etInputPwd);
        String pwdText = isSha ? etInputPwd.getPasswordValue() : etInputPwd.getPassword();
        return pwdText;
    }

    /**
     * Relies on initViews having set pwdInput; if called earlier it throws NullPointerException.
     */
    public void setPwdStatusListener(WDPeepPasswordView.PeepStatusListener listener) {
        pwdInput.setOnPwdStatusChangedListener(listener);
    }

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            getView(R.id.ivSmsBG).setPressed(isFocus);
        }
    };

}
