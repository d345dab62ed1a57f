package com.lorbelia.loan.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorbelia.app.info.UserInfo;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.home.page.AgreementActivity;

/**
 * 拒贷用户的更多推荐产品（H5），地址后接用户的tokenId
 */
public class MoreProductH5Activity extends BaseActivity<AgreementActivity> {

    private String webUrl;
    private String title;

    public static void start(Context context, String webUrl, String title) {
        Intent intent = new Intent(context, MoreProductH5Activity.class);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected Class<AgreementActivity> getDelegateClass() {
        return AgreementActivity.class;
    }

    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    protected void onExtrasReady(Bundle bundle) {
        webUrl = bundle.getString("webUrl");
        title = bundle.getString("title");
    }

    @Override
    protected void initData() {
        setTitle(title);
        delegate.browserLayout.loadUrl(webUrl + UserInfo.getInstance().getToken());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            delegate.browserLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
