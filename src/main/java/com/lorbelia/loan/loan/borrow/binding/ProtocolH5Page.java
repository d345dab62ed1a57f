/*
 * Hosts a BrowserLayout for showing protocol web pages. initViews looks it up from the layout so
 * that callers can load content into it.
 */
package com.lorbelia.loan.loan.borrow.binding;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

/**
 * H5页面View
 */
public class ProtocolH5Page extends BaseDelegate {

    public BrowserLayout browserLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_loan_protocal_h5;
    }

    @Override
    public void initViews() {
        super.initViews();
        browserLayout = getView(R.id.browser_layout);
    }
}
