/*
 * Screen delegate for the activity_alipay layout; initViews looks up its BrowserLayout, kept
 * public so code outside the delegate can reach it.
 */
package com.lorbelia.loan.loan.limit.binding;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

public class AlipayActivity extends BaseDelegate {
    public BrowserLayout browserLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alipay;
    }

    @Override
    public void initViews() {
        super.initViews();
        browserLayout = (BrowserLayout) getView(R.id.browserLayout);
    }
}
