/*
 * Shows a single web page, given by URL and title extras, inside the delegate's browser layout.
 * onPostCreate reads the extras, sets the toolbar title and loads the page with zoom turned off.
 * The back key and toolbar back both step back through the web history, and only the toolbar close
 * button finishes the screen. onNavigationState shows that button only when the page can go back.
 * Pause, resume and destroy are passed on to the WebView.
 */
package com.lorbelia.loan.user.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.loan.limit.binding.AlipayActivity;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

/**
* <h3>Description</h3>: 公司介绍
*/
public class CompanyWebActivity extends BaseActivity<AlipayActivity> implements OnWebCallbackListener {

    /**
     * Set in onPostCreate from the "URL" and "title" extras written by start.
     */
    protected String url;
    protected String title;

    @Override
    protected Class<AlipayActivity> getDelegateClass() {
        return AlipayActivity.class;
    }



    /**
     * 开始浏览
     */
    public static void start(Context c, String url, String title){
        // The "URL" and "title" keys must match those read in onPostCreate.
        Intent i = new Intent(c, CompanyWebActivity.class);
        i.putExtra("URL", url);
        i.putExtra("title", title);
        c.startActivity(i);
    }

    @Override
    protected void initData() {
        super.initData();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        url = getIntent().getExtras().getString("URL");
        title = getIntent().getExtras().getString("title");
        // The toolbar title is replaced only when a non-empty title was passed; otherwise it keeps
        // its default.
        if(!TextUtils.isEmpty(title))
            toolbar.setTitle(title);
        setupWebView();
    }

    private void setupWebView() {
        // Loads the page first, then turns off zoom support and the built-in zoom controls on the
        // underlying WebView.
        delegate.browserLayout.loadUrl(url);
        delegate.browserLayout.getWebView().getSettings().setSupportZoom(false);
        delegate.browserLayout.getWebView().getSettings().setBuiltInZoomControls(false);
        //注册回调事件
        delegate.browserLayout.setOnWebCallbackListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back: //返回按钮
                // Toolbar back steps through the web history instead of closing; only
                // toolbar_webClose calls finish.
                delegate.browserLayout.goBack();
                break;
            case R.id.toolbar_webClose://关闭H5浏览
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果当前是WEB 且按返回 执行返回上个状态
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed and never reaches super.onKeyDown, so it does not
            // finish the activity by itself.
            delegate.browserLayout.goBack();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOverrideUrl(WebView webView, String url) {
        // Returning false lets the WebView load every URL itself.
        return false;
    }

    /**
     * The close button is visible only for BackType.BACK and hidden for any other type.
     */
    @Override
    public void onNavigationState(OnWebCallbackListener.BackType type) {
        //当页面可以返回时显示关闭 否则隐藏
        if(OnWebCallbackListener.BackType.BACK==type){
            ((WDToolbar)toolbar).getCloseButton().setVisibility(View.VISIBLE);
        }else {
            ((WDToolbar)toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    /**
     * 同步WebView的生命周期
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The null checks matter because onDestroy sets webView to null.
        if(delegate!=null && delegate.browserLayout.webView!=null){
            delegate.browserLayout.webView.onPause();
        }
    }

    /**
     * 同步WebView的生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(delegate!=null && delegate.browserLayout.webView!=null){
            delegate.browserLayout.webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(delegate!=null && delegate.browserLayout.webView!=null){
            // Clears the cache, removes child views and destroys the WebView, then drops the
            // reference so the lifecycle guards above skip it.
            delegate.browserLayout.webView.clearCache(true);//清理缓存
            delegate.browserLayout.webView.removeAllViews();
            delegate.browserLayout.webView.destroy();
            delegate.browserLayout.webView = null;
        }
    }
}
