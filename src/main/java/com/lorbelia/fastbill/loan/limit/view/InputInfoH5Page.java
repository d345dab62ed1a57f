/*
 * A view delegate for the information-entry web screen. It inflates the layout and exposes its
 * `BrowserLayout` once `initViews` runs.
 */
package com.lorbelia.fastbill.loan.limit.view;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

/**
 * 信息填写H5页UI
 */
public class InputInfoH5Page extends BaseDelegate {
    public BrowserLayout browserLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_input_information_h5;
    }

    @Override
    public void initViews() {
        browserLayout = getView(R.id.browserLayout);
    }
}
