/*
 * Shows an agreement page in an in-app web view, loading the URL from the "URL" extra in initData.
 * The back key and the toolbar back button step back in the browser's history, while the close
 * button finishes the activity. onNavigationState shows the close button only for BackType.BACK.
 * Pause, resume and destroy are forwarded to the inner WebView.
 */
package com.lorbelia.loan.bankcard.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.bankcard.bind.BankProtocolPage;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

public class BindBankCardProtocolActivity extends BaseActivity<BankProtocolPage> implements OnWebCallbackListener {
    protected String url;
    protected boolean canGoBack = true;

    @Override
    protected void onExtrasReady(Bundle extras) {
        super.onExtrasReady(extras);
        // Read from the launching intent rather than from the extras argument.
        url = getIntent().getExtras().getString("URL");
    }

    @Override
    protected Class<BankProtocolPage> getDelegateClass() {
        return BankProtocolPage.class;
    }

    @Override
    protected void initData() {
        initWebView();
    }

    private void initWebView() {
        delegate.protocolBrowser.loadUrl(url);
        delegate.protocolBrowser.setOnWebCallbackListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                delegate.protocolBrowser.goBack();
                break;
            case R.id.toolbar_webClose:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            delegate.protocolBrowser.goBack();
            // Returning true consumes the back key, so it does not reach the default handling that
            // finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigationState(BackType type) {
        if (BackType.BACK == type) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onOverrideUrl(WebView view, String url) {
        // Returning false leaves every URL to be loaded inside the WebView.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The guard is needed because onDestroy sets webView to null.
        if (delegate != null && delegate.protocolBrowser.webView != null) {
            delegate.protocolBrowser.webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null && delegate.protocolBrowser.webView != null) {
            delegate.protocolBrowser.webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null && delegate.protocolBrowser.webView != null) {
            // The cache is cleared and child views removed before destroy. The field is then set
            // to null so the pause and resume guards skip it.
            delegate.protocolBrowser.webView.clearCache(true);
            delegate.protocolBrowser.webView.removeAllViews();
            delegate.protocolBrowser.webView.destroy();
            delegate.protocolBrowser.webView = null;
        }
    }
}
