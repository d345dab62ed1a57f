package com.lorbelia.loan.loan.borrow.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.borrow.binding.ProtocolH5Page;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

/**
 * 协议页面：标题和地址由 intent 传入
 */
public class LoanProtocolActivity extends BaseActivity<ProtocolH5Page> implements OnWebCallbackListener {
    protected String url;

    public static void start(Context context, String url, String title) {
        start(context, LoanProtocolActivity.class, url, title);
    }

    protected static void start(Context context, Class<?> cls, String url, String title) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        url = extras.getString("url");
        setTitle(extras.getString("title"));
    }

    @Override
    protected Class<ProtocolH5Page> getDelegateClass() {
        return ProtocolH5Page.class;
    }

    @Override
    protected void initData() {
        super.initData();
        delegate.browserLayout.setOnWebCallbackListener(this);
        delegate.browserLayout.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                delegate.browserLayout.goBack();
                break;
            case R.id.toolbar_webClose:
                finish();
                break;
        }
    }

    @Override
    public void onNavigationState(BackType backType) {
        ((WDToolbar) toolbar).getCloseButton().setVisibility(BackType.BACK == backType ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOverrideUrl(WebView view, String url) {
        return false;
    }

}
