package com.lorbelia.loan.product.ui;

import android.os.Bundle;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.product.ui2.ChoseInsuranceCoH5View;

/**
 * 保险公司授权的H5页面，地址由 intent 的 "url" 给出
 */
public class MoxieH5Activity extends BaseActivity<ChoseInsuranceCoH5View> {

    private String url;

    @Override
    protected void onExtrasReady(Bundle extras) {
        url = extras.getString("url");
    }

    @Override
    protected BaseActivity.ToolBarStyle getToolBarStyle() {
        return BaseActivity.ToolBarStyle.WHITE;
    }

    @Override
    protected Class<ChoseInsuranceCoH5View> getDelegateClass() {
        return ChoseInsuranceCoH5View.class;
    }

    @Override
    protected void initData() {
        delegate.browserLayout.loadUrl(url);
    }
}
