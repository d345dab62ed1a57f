/*
 * Shows the invitation rules page in a BrowserLayout, loading a fixed address when the activity's
 * data is initialised and listening to the browser's navigation callbacks. The back key and the
 * toolbar back button both go to the browser. The toolbar's close button finishes the activity and
 * is shown only while the browser reports the BACK state. The WebView follows the activity's pause
 * and resume and is destroyed with it.
 */
package com.lorbelia.loan.mgm.ui;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.mgm.view.MgmRuleBrowserView;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

public class MgmRuleActivity extends BaseActivity<MgmRuleBrowserView> implements OnWebCallbackListener {

    private String ruleUrl = "https://www.loanapp.example/tt_mgm/ActivityRules/index.html";

    public static void start(Context context) {
        Intent intent = new Intent(context, MgmRuleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected Class<MgmRuleBrowserView> getDelegateClass() {
        return MgmRuleBrowserView.class;
    }

    @Override
    protected void initData() {
        delegate.browserLayout.loadUrl(ruleUrl);
        delegate.browserLayout.setOnWebCallbackListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                delegate.browserLayout.goBack();
                break;
            case R.id.toolbar_webClose:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the key alone never finishes the activity here; leaving
        // takes the toolbar close button.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            delegate.browserLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNavigationState(BackType backType) {
        if (BackType.BACK == backType) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(delegate == null){
            return;
        }
        if(delegate.browserLayout.webView == null){
            return;
        }
        delegate.browserLayout.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(delegate == null){
            return;
        }
        if(delegate.browserLayout.webView == null){
            return;
        }
        delegate.browserLayout.webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(delegate == null){
            return;
        }
        if(delegate.browserLayout.webView == null){
            return;
        }
        // After the cache is cleared and the WebView destroyed, the field is set to null, which
        // the checks in onPause and onResume test for.
        delegate.browserLayout.webView.clearCache(true);
        delegate.browserLayout.webView.removeAllViews();
        delegate.browserLayout.webView.destroy();
        delegate.browserLayout.webView = null;
    }
}
