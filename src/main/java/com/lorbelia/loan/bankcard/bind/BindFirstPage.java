/*
 * Binds the first card-binding step: the name label, the supported-bank label, and the card number
 * input. The input and the next button are both registered with one InputFormWatcher, and
 * getBankCardNo reads the input with its spaces removed.
 */
package com.lorbelia.loan.bankcard.bind;

import android.widget.TextView;

import com.lorbelia.framework.InputFormWatcher;
import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDPasswordView;
import com.lorbelia.view.widget.WDTextView;

/**
 * 绑卡第一步:添加银行卡页面
 */
public class BindFirstPage extends BaseDelegate {
    public TextView nameView;
    public WDPasswordView passwordView;
    public TextView supportView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank_card_first;
    }

    @Override
    public void initViews() {
        super.initViews();
        nameView = (TextView) getView(R.id.tv_name);
        supportView = (TextView) getView(R.id.tv_bank_support);
        passwordView = (WDPasswordView) getView(R.id.et_bankNo);

        InputFormWatcher formWatcher = new InputFormWatcher();
        formWatcher.addEditText(passwordView);
        WDTextView button = (WDTextView) getView(R.id.btn_next);
        // The button starts disabled. After this, it changes state only through formWatcher, which
        // it is registered with as a dependent view.
        button.setEnabled(false);
        formWatcher.addDependentView(button);
    }

    /**
     * Every space is removed, for example "6222 0000" becomes "62220000".
     */
    public String getBankCardNo() {
        return passwordView.getPassword().replace(" ", "");
    }
}
