/*
 * Screen delegate for SMS verification. initViews binds keyboard scrolling, focuses the SMS code
 * field, and registers it and the password field with an InputFormWatcher whose dependent view is
 * the next button. It has no getters of its own.
 */
package com.lorbelia.loan.user.account.login;

import android.view.View;
import android.widget.EditText;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

public class VerifySmsView extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_verify_sms;
    }

    @Override
    public void initViews() {
        super.initViews();
        bindKeyboardScroll(R.id.clRoot, R.id.btnNext);

        InputFormWatcher formWatcher = new InputFormWatcher();
        final EditText smsCode = (EditText) getView(R.id.etSmsCode);
        // The listener is set before requestFocus, so the initial focus already presses the SMS
        // background.
        smsCode.setOnFocusChangeListener(focusListener);
        smsCode.requestFocus();
        formWatcher.addEditText(smsCode);

        formWatcher.addEditText((EditText) getView(R.id.etInputPwd));
        formWatcher.addDependentView(getView(R.id.btnNext));
    }

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {
            getView(R.id.ivSmsBG).setPressed(isFocus);
        }
    };
}
