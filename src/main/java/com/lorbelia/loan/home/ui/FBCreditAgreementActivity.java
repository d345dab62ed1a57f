/*
 * Loads an agreement URL in the AgreementActivity delegate's browser layout under a white toolbar,
 * with the title and URL passed in through start. The back key walks the page history. The close
 * button appears only when the page reports a BACK navigation state, and the WebView is paused,
 * resumed and torn down along with the activity.
 */
package com.lorbelia.loan.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.home.page.AgreementActivity;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

public class FBCreditAgreementActivity extends BaseActivity<AgreementActivity> implements OnWebCallbackListener {

    private String webUrl;
    private String title;

    /**
     * The keys "webUrl" and "title" must match the ones onExtrasReady reads.
     */
    public static void start(Context context, String webUrl, String title) {
        Intent intent = new Intent(context, FBCreditAgreementActivity.class);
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
        // The listener is set before the load begins, so callbacks for the first page reach this
        // activity.
        setTitle(title);
        ((AgreementActivity) delegate).browserLayout.setOnWebCallbackListener(this);
        ((AgreementActivity) delegate).browserLayout.loadUrl(webUrl);
    }

    /**
     * Every back key press goes to browserLayout.goBack and is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ((AgreementActivity) delegate).browserLayout.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNavigationState(BackType backType) {
        // A BACK state shows the toolbar close button, and every other state hides it.
        if (BackType.BACK == backType) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOverrideUrl(WebView view, String url) {
        // false leaves every URL for the WebView to load.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (null != delegate && null != ((AgreementActivity) delegate).browserLayout.webView) {
            ((AgreementActivity) delegate).browserLayout.webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != delegate && null != ((AgreementActivity) delegate).browserLayout.webView) {
            ((AgreementActivity) delegate).browserLayout.webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destroy the field is nulled, so the guarded onPause and onResume calls skip it.
        if (null != delegate && null != ((AgreementActivity) delegate).browserLayout.webView) {
            ((AgreementActivity) delegate).browserLayout.webView.clearCache(true);
            ((AgreementActivity) delegate).browserLayout.webView.removeAllViews();
            ((AgreementActivity) delegate).browserLayout.webView.destroy();
            ((AgreementActivity) delegate).browserLayout.webView = null;
        }
    }
}
