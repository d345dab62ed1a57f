/*
 * Screen delegate for the third-party login form. The SMS code field and the password field are
 * both registered with one InputFormWatcher, with the login button as its dependent view. This
 * screen makes no keyboard scroll binding. The caller reads the code and the password by id
 * through the getters.
 */
package com.lorbelia.loan.user.account.login;

import android.view.View;
import android.widget.EditText;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDPasswordView;

public class ThirdPartyLoginView extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_from_third;
    }

    @Override
    public void initViews() {
        super.initViews();
        InputFormWatcher formWatcher = new InputFormWatcher();
        final EditText smsCode = (EditText) getView(R.id.etSmsCode);
        smsCode.setOnFocusChangeListener(focusListener);
        smsCode.requestFocus();
        formWatcher.addEditText(smsCode);

        //密码控件
        formWatcher.addEditText((EditText) getView(R.id.etInputPwd));
        formWatcher.addDependentView(getView(R.id.btnLogin));
    }

    public String getSmsCode() {
        return getEditText(R.id.etSmsCode);
    }

    /**
     * When isSha is true this returns getPasswordValue, otherwise getPassword. The view under
     * etInputPwd must be a WDPasswordView, or the cast throws.
     */
    public String readPassword(boolean isSha) {
        WDPasswordView etInputPwd = (WDPasswordView) getView(R.id.etInputPwd);
        String pwdText = isSha ? etInputPwd.getPasswordValue() : etInputPwd.getPassword();
        return pwdText;
    }

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            // The pressed state of the SMS background follows the code field's focus.
            getView(R.id.ivSmsBG).setPressed(isFocus);
        }
    };



}
