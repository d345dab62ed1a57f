/*
 * Delegate that inflates the rules layout and exposes its BrowserLayout, looked up by id in
 * initViews, to the activity that loads pages into it.
 */
package com.lorbelia.loan.mgm.view;

import com.lorbelia.framework.mvp.view.BaseDelegate;
import com.lorbelia.loan.R;
import com.lorbelia.view.webview.BrowserLayout;

public class MgmRuleBrowserView extends BaseDelegate {
    public BrowserLayout browserLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mgm_rule;
    }

    @Override
    public void initViews() {
        browserLayout = (BrowserLayout) getView(R.id.browserLayout);
    }
}
