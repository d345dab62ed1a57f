/*
 * View delegate for the bank card verification screen. It names the layout and, after the base
 * setup, registers the name, ID, card and phone inputs with an InputFormWatcher whose dependent
 * view is the next button. It also reads plain text from secure keyboard fields and fills the card
 * field.
 */
package com.lorbelia.loan.user.setting.verify;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDClearPasswordView;
import com.lorbelia.mobile.keyboard.WDPasswordView;

public class VerifyBankCardView extends BaseDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_bank_card;
    }

    @Override
    public void initViews() {
        super.initViews();
        InputFormWatcher watcher = new InputFormWatcher();
        watcher.addEditText(getView(R.id.etManName));
        watcher.addEditText(getView(R.id.etManId));
        watcher.addEditText(getView(R.id.etBankId));
        watcher.addEditText(getView(R.id.etPhone));
        watcher.addDependentView(getView(R.id.btnNext));
    }

    /** 密码键盘输入框中的明文 */
    public String getPassword(int id) {
        // Throws ClassCastException if id does not refer to a WDPasswordView.
        return ((WDPasswordView) getView(id)).getPassword();
    }

    public void showBankCardNo(String bankNo){
        // R.id.etBankId must be a WDClearPasswordView, or this assignment throws
        // ClassCastException. The cursor is then placed after the raw length, at the end of the
        // text.
        WDClearPasswordView etBankId = getView(R.id.etBankId);
        etBankId.setSecureText(bankNo);
        etBankId.setSelection(etBankId.getRawLength());
    }
}
