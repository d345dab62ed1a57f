/*
 * Binds the browser layout of the bank card protocol screen to a public field, which stays null
 * until initViews runs.
 */
package com.lorbelia.loan.bankcard.bind;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

/**
 *  绑定银行卡服务协议页面
 */
public class BankProtocolPage extends BaseDelegate {
    public BrowserLayout protocolBrowser = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bank_card_protocol;
    }

    @Override
    public void initViews() {
        super.initViews();
        protocolBrowser = (BrowserLayout) getView(R.id.browserLayout);
    }
}
