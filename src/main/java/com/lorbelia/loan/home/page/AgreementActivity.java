/*
 * Hosts the agreement screen: supplies its layout to the base delegate and, once views are
 * initialised, looks up the embedded browser layout.
 */
package com.lorbelia.loan.home.page;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

public class AgreementActivity extends BaseDelegate {

    public BrowserLayout browserLayout;

    @Override
    public int getLayoutId() {
        return  R.layout.activity_agreement_fast_bill;
    }

    @Override
    public void initViews() {
        browserLayout = getView(R.id.browserLayout);
    }
}
