/*
 * Binds the third card-binding step: the label that shows the mobile number and the six-character
 * SMS code input.
 */
package com.lorbelia.loan.bankcard.bind;

import android.widget.TextView;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.mobile.keyboard.WDSixPasswordView;

/**
 * 绑卡第三步：验证银行卡页面
 */
public class BindThirdPage extends BaseDelegate {
    public TextView mobileView;
    public WDSixPasswordView sixPasswordView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank_card_third;
    }

    @Override
    public void initViews() {
        super.initViews();
        mobileView = (TextView) getView(R.id.tv_mobile);
        sixPasswordView = (WDSixPasswordView) getView(R.id.sixSms);
        // setNeedHide gets false, and the view is made focusable so it can take key input as soon
        // as the page is set up.
        sixPasswordView.setNeedHide(false);
        sixPasswordView.setFocusable(true);
    }
}
