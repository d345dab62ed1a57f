/*
 * Shows the registration agreement in a web view. start puts the URL and title in the intent;
 * onPostCreate reads them, sets the toolbar title when it is non-empty, and loads the page through
 * delegate.browserLayout. The hardware back key and toolbar_back are both routed to
 * browserLayout.goBack, and only toolbar_webClose calls finish here. The web view follows the
 * activity's pause and resume, and on destroy the agreement-view point is recorded and the web
 * view is cleared and destroyed.
 */
package com.lorbelia.loan.user.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.framework.util.DensityUtils;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.binding.AlipayActivity;
import com.lorbelia.loan.user.account.analytics.RegisterLoginPointApi;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

/**
 * 注册协议页面
 */
public class RegisterProtocolActivity extends BaseActivity<AlipayActivity> implements OnWebCallbackListener {

    protected String url;
    protected String title;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, RegisterProtocolActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected Class<AlipayActivity> getDelegateClass() {
        return AlipayActivity.class;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Keys must match those written in start; getExtras would be null for a launch without
        // extras.
        url = getIntent().getExtras().getString("URL");
        title = getIntent().getExtras().getString("title");
        if(!TextUtils.isEmpty(title)){
            this.toolbar.setTitle(title);
        }
        initWebView();
    }

    private void initWebView() {
        delegate.browserLayout.loadUrl(url);
        delegate.browserLayout.getWebView().getSettings().setSupportZoom(false);
        delegate.browserLayout.getWebView().getSettings().setBuiltInZoomControls(false);
        //字体大小下限
        delegate.browserLayout.getWebView().getSettings().setMinimumFontSize(DensityUtils.dpToPx(12f));
        delegate.browserLayout.setOnWebCallbackListener(this);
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
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base class never handles it here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            delegate.browserLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigationState(BackType action) {
        // The close button is visible only while the reported navigation state is BACK.
        if (BackType.BACK == action) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOverrideUrl(WebView webView, String url) {
        // Returning false leaves every link for the web view to load itself.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The webView null check matters because onDestroy sets it to null.
        if(delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The point is recorded each time this page is destroyed, before the web view is torn
        // down.
        RegisterLoginPointApi.getInstance().pointViewRegistrationAgreement();
        if(delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.clearCache(true);
            delegate.browserLayout.webView.removeAllViews();
            delegate.browserLayout.webView.destroy();
            delegate.browserLayout.webView = null;
        }
    }

}
