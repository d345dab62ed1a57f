/*
 * View delegate for the SMS verification screen. It sets the layout, binds keyboard scrolling
 * between the root layout and the next button, and registers the SMS code and password inputs with
 * a watcher whose dependent view is that button.
 */
package com.lorbelia.loan.user.setting.verify;

import android.view.View;
import android.widget.EditText;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

public class VerifyBankSmsView extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_bank_sms;
    }

    @Override
    public void initViews() {
        super.initViews();
        bindKeyboardScroll(R.id.clRoot,R.id.btnNext);
        InputFormWatcher watcher=new InputFormWatcher();
        EditText etSmsCode=getView(R.id.etSmsCode);
        // The listener is attached before requestFocus, so the focus gained on opening already
        // marks the background as pressed.
        etSmsCode.setOnFocusChangeListener(focusListener);
        etSmsCode.requestFocus();
        watcher.addEditText(etSmsCode);
        watcher.addEditText(getView(R.id.etInputPwd));
        watcher.addDependentView(getView(R.id.btnNext));
    }

    //获取焦点时设置背景为按下状态
    private final View.OnFocusChangeListener focusListener=new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            getView(R.id.ivSmsBG).setPressed(b);
        }
    };
}
