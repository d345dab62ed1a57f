/*
 * Inflates the insurance company page and exposes its BrowserLayout as a public field for the
 * caller to use.
 */
package com.lorbelia.loan.product.ui2;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

public class ChoseInsuranceCoH5View extends BaseDelegate {
    public BrowserLayout browserLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chose_insurance_co_h5;
    }

    @Override
    public void initViews() {
        browserLayout = getView(R.id.browserLayout);
    }
}
