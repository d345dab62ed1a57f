/*
 * A view delegate for the authorization confirmation screen. It inflates the layout and exposes
 * the confirm button, the protocol checkbox and the embedded browser as public fields. The owning
 * screen reads these fields after `initViews` has looked them up.
 */
package com.lorbelia.fastbill.loan.limit.view;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;
import com.lorbelia.view.widget.WDButton;
import com.lorbelia.view.widget.WDCheckBox;

/**
 * 确认授权协议页UI
 */
public class ConfirmAuthPage extends BaseDelegate {
    public WDButton submitButton;
    public WDCheckBox protocolCheckBox;
    public BrowserLayout browserLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_authorization;
    }

    @Override
    public void initViews() {
        submitButton = getView(R.id.btn_confirm);
        protocolCheckBox = getView(R.id.cb_confirm_protocol);
        browserLayout = getView(R.id.browserLayout);
    }
}
