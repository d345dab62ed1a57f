/*
 * Shows an agreement page in a WebView and accepts confirmation only after the user has scrolled
 * to its bottom and ticked the protocol checkbox. start() passes the title and URL as extras.
 * initData wires the clicks and sets up and loads the WebView, and onPostCreate puts the title on
 * the toolbar. Confirming posts a DataResult with code 21 on the EventBus, which
 * FBApplyLimitStep5Activity handles, and then closes the page. The WebView is paused, resumed and
 * torn down with the activity, and onDestroy nulls the field so the null checks skip it
 * afterwards.
 */
package com.lorbelia.fastbill.loan.limit.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorbelia.app.info.AppInfo;
import com.lorbelia.fastbill.loan.limit.view.ConfirmAuthPage;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.view.webview.OnWebCallbackListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认授权页面
 */

public class ConfirmAuthorizationActivity extends BaseActivity<ConfirmAuthPage> implements OnWebCallbackListener {

    private String title;
    private String webUrl;

    /**
     * The extra keys "title" and "webUrl" must match the keys read back in onPostCreate and
     * setupWebView.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, ConfirmAuthorizationActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", url);
        context.startActivity(intent);
    }

    @Override
    protected Class<ConfirmAuthPage> getDelegateClass() {
        return ConfirmAuthPage.class;
    }

    @Override
    protected void initData() {
        super.initData();
        //绑定点击事件
        delegate.setOnClickListeners(this, R.id.btn_confirm, R.id.cb_confirm_protocol);
        //配置webview
        setupWebView();
    }

    /**
     * Settings and listeners are applied before loadUrl, so the first page load already uses the
     * changed user agent, the font size and the callbacks.
     */
    private void setupWebView() {
        webUrl = getIntent().getStringExtra("webUrl");
        toolbar.setNavigationIcon(R.mipmap.icon_preference_ticket_close);
        delegate.browserLayout.setOnWebCallbackListener(this);//监听webview状态
        String ua = delegate.browserLayout.webView.getSettings().getUserAgentString();
        // The version token is added after a space, so the WebView's default user agent string
        // stays intact and pages can still read it.
        delegate.browserLayout.webView.getSettings().setUserAgentString(ua + " lenderapp/" + AppInfo.INSTANCE.getAppVersion());
        // getDimension returns density-scaled pixels as a float, and the cast truncates them, so a
        // value of 39.75px becomes a font size of 39.
        int defaultFontSize = (int) getResources().getDimension(R.dimen.space_13);
        delegate.browserLayout.webView.getSettings().setDefaultFontSize(defaultFontSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setScrollListener();
        }
        delegate.browserLayout.webView.loadUrl(webUrl);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A missing or empty title leaves whatever title the toolbar already has.
        title = getIntent().getStringExtra("title");
        //设置标题
        if (!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }

    }

    /**
     * 监听复用界面是否滑动到底部，只对23及以上系统有效
     */
    @TargetApi(23)
    private void setScrollListener() {
        // Every scroll asks isAtBottom() again. This listener exists only from API 23 up.
        delegate.browserLayout.webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                delegate.browserLayout.isAtBottom();
            }
        });
    }

    /**
     * 工具栏样式
     *
     * @return ToolBarStyle
     */
    @Override
    protected ToolBarStyle getToolBarStyle() {
        return ToolBarStyle.WHITE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back: {  //页面返回
                closePage();
                break;
            }
            case R.id.btn_confirm: {  //确认按钮
                // If the cached atBottom flag is still false, isAtBottom() is asked once more at
                // tap time. Below API 23 no scroll listener runs, so this is the only check there.
                if (delegate.browserLayout.atBottom) {
                    if (delegate.protocolCheckBox.isChecked()) {
                        // Code 21 tells FBApplyLimitStep5Activity that the agreement was accepted,
                        // and it then asks for location permission.
                        EventBus.getDefault().post(new DataResult<>(21));  //返回额度申请页面
                        closePage();
                    } else {
                        showConfirmAlert(getString(R.string.confirm_authorization_tip2), getString(R.string.btn_know), null);
                    }

                } else if (delegate.browserLayout.isAtBottom()) {
                    if (delegate.protocolCheckBox.isChecked()) {
                        EventBus.getDefault().post(new DataResult<>(21));
                        closePage();
                    } else {
                        showConfirmAlert(getString(R.string.confirm_authorization_tip2), getString(R.string.btn_know), null);
                    }

                } else {
                    // This alert wins over the checkbox state: until the bottom is reached,
                    // ticking the box alone does not let the user confirm.
                    showConfirmAlert(getString(R.string.confirm_authorization_tip1), getString(R.string.btn_know), null);
                }
                break;
            }
            default:
                break;
        }
    }

    private void closePage() {
        finish();
        // The transition is set right after finish() so the page slides out with this animation
        // instead of the default one.
        overridePendingTransition(R.anim.bottom_top_out, R.anim.bottom_top_in);
    }

    /**
     * 按下回退键时直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page with the same animation as the toolbar and confirm paths, and
        // returning true stops the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            closePage();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onNavigationState(BackType backType) {

    }

    @Override
    public boolean onOverrideUrl(WebView webView, String url) {
        // Returning false lets the WebView load every navigated URL itself.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null) {
            if (delegate.browserLayout.webView != null) {
                delegate.browserLayout.webView.onPause();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) {
            if (delegate.browserLayout.webView != null) {
                delegate.browserLayout.webView.onResume();
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            if (delegate.browserLayout.webView != null) {
                // The cache is cleared and child views are removed before destroy(), because the
                // WebView must not be used once it has been destroyed.
                delegate.browserLayout.webView.clearCache(true);
                delegate.browserLayout.webView.removeAllViews();
                delegate.browserLayout.webView.destroy();
                delegate.browserLayout.webView = null;
            }
        }
    }
}
