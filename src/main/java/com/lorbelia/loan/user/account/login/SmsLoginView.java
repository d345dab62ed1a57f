/*
 * Screen delegate for logging in with an SMS code. initViews focuses the code field, registers it
 * with an InputFormWatcher whose dependent view is the login button, and links keyboard scrolling
 * to the root and that button. getSmsCode reads the field back by id.
 */
package com.lorbelia.loan.user.account.login;

import android.view.View;
import android.widget.EditText;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

public class SmsLoginView extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_send_sms;
    }

    @Override
    public void initViews() {
        super.initViews();
        InputFormWatcher formWatcher = new InputFormWatcher();
        bindKeyboardScroll(R.id.clRoot, R.id.btnLogin);
        final EditText smsCode = (EditText) getView(R.id.etSmsCode);
        // The listener is set before requestFocus, so the background reflects the first focus
        // gain.
        smsCode.setOnFocusChangeListener(focusListener);
        smsCode.requestFocus();
        formWatcher.addEditText(smsCode);
        formWatcher.addDependentView(getView(R.id.btnLogin));
    }

    public String getSmsCode() {
        return getEditText(R.id.etSmsCode);
    }

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            getView(R.id.ivSmsBG).setPressed(isFocus);
        }
    };
}
