/*
 * Screen delegate for registering with a mobile number. initViews registers the SMS code field,
 * the password field and the agreement checkbox with one InputFormWatcher, with the register
 * button as its dependent view. The caller reads the SMS code and the password through the
 * getters, which look the views up by id each time instead of keeping fields.
 */
package com.lorbelia.loan.user.account.login;

import android.view.View;
import android.widget.EditText;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDPasswordView;
import com.lorbelia.view.widget.WDCheckBox;

public class RegMobileView extends BaseDelegate {


    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_mobile;
    }

    @Override
    public void initViews() {
        super.initViews();
        bindKeyboardScroll(R.id.clRoot, R.id.tvRegAgreement);

        final InputFormWatcher formWatcher = new InputFormWatcher();
        //短信验证码
        final EditText smsCode = (EditText) getView(R.id.etSmsCode);
        // The listener is attached before requestFocus, so the first focus gain already updates
        // the SMS background.
        smsCode.setOnFocusChangeListener(focusListener);
        smsCode.requestFocus();
        formWatcher.addEditText(smsCode);

        //密码控件
        formWatcher.addEditText((EditText) getView(R.id.etInputPwd));
        formWatcher.addCheckBox((WDCheckBox)getView(R.id.cbAgree));
        formWatcher.addDependentView(getView(R.id.btnReg));
    }

    public String getSmsCode() {
        return getEditText(R.id.etSmsCode);
    }

    public String readPassword(boolean isSha) {
        WDPasswordView etInputPwd = (WDPasswordView) getView(R.id.etInputPwd);
        String pwdText = isSha ? etInputPwd.getPasswordValue() : etInputPwd.getPassword();
        return pwdText;
    }

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            // The pressed state of the SMS background image follows the code field's focus.
            getView(R.id.ivSmsBG).setPressed(isFocus);
        }
    };

}
