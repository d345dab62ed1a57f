/*
 * View delegate for the borrowing web page. It supplies the H5 loan layout and exposes its
 * BrowserLayout, looked up in initViews, to the hosting screen.
 */
package com.lorbelia.fastbill.loan.borrow.view;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

public class BorrowH5View  extends BaseDelegate {
    //借款H5页面
    public BrowserLayout browserLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_fb_loan_h5;
    }

    @Override
    public void initViews() {
        browserLayout = (BrowserLayout) getView(R.id.browserLayout);
    }
}
