/*
 * Opens a news item passed in as a serialized NewsInfo, loads its fileUrl in the NewsDetailView
 * browser layout and offers sharing from the toolbar menu. loadNewsInfo runs on create and again
 * on each new intent. It refreshes the newsInfo field that the share button reads, so sharing
 * describes the item currently shown. Back keys drive the browser history, the close button
 * follows the navigation state, and the WebView is paused, resumed and destroyed with the
 * activity.
 */
package com.lorbelia.loan.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.home.model.vo.QueryNewsResp;
import com.lorbelia.loan.home.page.NewsDetailView;
import com.lorbelia.mobile.share.ShareBuilder;
import com.lorbelia.view.webview.OnWebCallbackListener;
import com.lorbelia.view.widget.WDToolbar;

/**
 * @ClassName: NewsInfoDetailActivity
 * @Description: 新闻详情
 */
public class NewsInfoDetailActivity extends BaseActivity<NewsDetailView> implements OnWebCallbackListener {

    /**
     * Set by loadNewsInfo and read by the share menu; it stays null until the first load.
     */
    private QueryNewsResp.NewsInfo newsInfo;

    /**
     * Only the news object is passed; the url, title and picture used later all come from it.
     */
    public static void start(Context context, QueryNewsResp.NewsInfo newsInfo) {
        Intent intent = new Intent(context, NewsInfoDetailActivity.class);
        intent.putExtra("load_newsInfo", newsInfo);
        context.startActivity(intent);
    }

    @Override
    protected Class<NewsDetailView> getDelegateClass() {
        return NewsDetailView.class;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadNewsInfo();  // 加载网页
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so that loadNewsInfo reads the new news item rather than the previous one.
        setIntent(intent);
        loadNewsInfo();  // 加载网页
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_menu: // 菜单
                // The share uses the type label as title, the news title as text, fileUrl as the
                // link and picUrl as the image, with the app name as site.
                new ShareBuilder().setTitle(newsInfo.getTypeLable()).setShareUrl(newsInfo.fileUrl).setText(newsInfo.title)
                        .setSite(getString(R.string.app_name)).setImageUrl(newsInfo.picUrl).share(this);
                break;
        }
    }

    private void loadNewsInfo() {
        newsInfo = (QueryNewsResp.NewsInfo) getIntent().getSerializableExtra("load_newsInfo");
        // Text zoom is fixed at 100 percent, so page text is neither enlarged nor shrunk by zoom
        // settings.
        delegate.getBrowserLayout().getWebView().getSettings().setTextZoom(100);
        // Clears any key listener attached to the WebView before the page loads.
        delegate.getBrowserLayout().getWebView().setOnKeyListener(null);
        delegate.getBrowserLayout().loadUrl(newsInfo.fileUrl);
    }


    @Override
    protected void initData() {
        super.initData();
        delegate.getBrowserLayout().setOnWebCallbackListener(this);
        ((WDToolbar) toolbar).setToolbarMenuClickListener(this);
        ((WDToolbar) toolbar).setToolbarMenuDrawable(R.mipmap.nav_ic_share);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and sent to the browser's goBack instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 回退
            delegate.getBrowserLayout().goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onNavigationState(BackType type) {
        // The close button is visible only in the BACK state and hidden otherwise.
        if (BackType.BACK == type) {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.VISIBLE);
        } else {
            ((WDToolbar) toolbar).getCloseButton().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOverrideUrl(WebView view, String url) {
        // Returns false for every url, so no address is taken over here.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The checks are needed because onDestroy nulls the webView field.
        if (delegate != null && delegate.getBrowserLayout().webView != null) {
            delegate.getBrowserLayout().webView.onPause();// 停止执行js等
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null && delegate.getBrowserLayout().webView != null) {
            delegate.getBrowserLayout().webView.onResume();// 继续执行js等
        }
    }


    @Override
    protected void onDestroy() {
        // Destroy runs after cache clearing and child removal, and the field is nulled so the
        // later null checks skip it.
        super.onDestroy();
        if (delegate != null && delegate.getBrowserLayout().webView != null) {
            delegate.getBrowserLayout().webView.clearCache(true);//清除缓存
            delegate.getBrowserLayout().webView.removeAllViews();//销毁WebView内部加载的所有内容 避免OOM内存泄露
            delegate.getBrowserLayout().webView.destroy();//销毁WebView内部加载的所有内容
            delegate.getBrowserLayout().webView = null;
        }
    }

}
