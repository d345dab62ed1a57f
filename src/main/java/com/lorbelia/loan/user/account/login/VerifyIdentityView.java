/*
 * Screen delegate for the identity check. The name and ID fields feed an InputFormWatcher whose
 * dependent view is the next button, and keyboard scrolling is tied to the root and that button.
 */
package com.lorbelia.loan.user.account.login;

import android.widget.EditText;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDPasswordView;

public class VerifyIdentityView extends BaseDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pwd_verify_identity;
    }

    @Override
    public void initViews() {
        super.initViews();

        bindKeyboardScroll(R.id.clRoot, R.id.btnNext);

        InputFormWatcher formWatcher = new InputFormWatcher();
        formWatcher.addEditText((EditText) getView(R.id.etManName));
        formWatcher.addEditText((EditText) getView(R.id.etManId));
        formWatcher.addDependentView(getView(R.id.btnNext));
    }

    /** 密码键盘输入框中的明文 */
    public String getPassword(int id) {
        // Any id can be passed, and its view is cast to WDPasswordView, so a view of another type
        // throws ClassCastException.
        return ((WDPasswordView) getView(id)).getPassword();
    }
}
