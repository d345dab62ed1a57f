/*
 * Delegate for the first card-binding step, which shows the holder name, a supported-bank label
 * and a card-number entry. The entry is registered with an InputFormWatcher, and the Next button
 * is registered as a view depending on it. getCardNo returns the entered number with its spaces
 * removed.
 */
package com.lorbelia.fastbill.bankcard.view;

import android.widget.TextView;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDPasswordView;
import com.lorbelia.view.widget.WDTextView;

public class BindBankCardView extends BaseDelegate {

    public TextView nameText, supportBankText;
    public WDPasswordView passwordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fb_bind_bank_card_first;
    }

    @Override
    public void initViews() {
        super.initViews();
        nameText = (TextView) getView(R.id.tv_name);
        supportBankText = (TextView) getView(R.id.tv_bank_support);
        passwordView = (WDPasswordView) getView(R.id.et_bankNo);
        InputFormWatcher watcher = new InputFormWatcher();
        watcher.addEditText(passwordView);
        WDTextView nextButton = (WDTextView) getView(R.id.btn_next);
        // Next starts disabled so it cannot be tapped before the watcher has seen any input.
        nextButton.setEnabled(false);
        watcher.addDependentView(nextButton);
    }

    public String getCardNo() {
        // Display spaces are stripped before the number is used, so "1234 5678" is returned as
        // "12345678".
        return passwordView.getPassword().replace(" ", "");
    }
}
