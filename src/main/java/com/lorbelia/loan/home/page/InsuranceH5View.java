/*
 * Supplies the layout for a page hosting a BrowserLayout web view and exposes that BrowserLayout
 * after initViews runs.
 */
package com.lorbelia.loan.home.page;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

public class InsuranceH5View  extends BaseDelegate {

    public BrowserLayout browserLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chose_insurance_co_h5;
    }

    @Override
    public void initViews() {
        browserLayout = (BrowserLayout) getView(R.id.browserLayout);
    }
}
