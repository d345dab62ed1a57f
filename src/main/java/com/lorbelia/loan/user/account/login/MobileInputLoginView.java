/*
 * Screen delegate for entering a phone number. initViews wires the phone field and the next button
 * into an InputFormWatcher and ties keyboard scrolling to the root layout and that button.
 */
package com.lorbelia.loan.user.account.login;

import android.widget.Button;
import android.widget.EditText;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;

public class MobileInputLoginView extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_mobile_input;
    }

    @Override
    public void initViews() {
        super.initViews();

        InputFormWatcher formWatcher = new InputFormWatcher();
        formWatcher.addEditText((EditText) getView(R.id.etInputPhone));
        Button btnNext = (Button) getView(R.id.btnNext);
        // The button is disabled before it is handed to the watcher, so it starts off unusable.
        btnNext.setEnabled(false);
        formWatcher.addDependentView(btnNext);

        bindKeyboardScroll(R.id.clRoot, R.id.btnNext);
    }
}
