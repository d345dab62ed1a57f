package com.lorbelia.fastbill.loan.limit.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lorbelia.app.info.AppInfo;
import com.lorbelia.app.info.UserInfo;
import com.lorbelia.fastbill.loan.limit.view.InputInfoH5Page;
import com.lorbelia.framework.app.ui.BaseActivity;
import com.lorbelia.loan.R;
import com.lorbelia.loan.common.event.DataResult;
import com.lorbelia.view.webview.OnWebCallbackListener;

import org.greenrobot.eventbus.EventBus;

/**
 * 信息填写H5页, 填写完成后通知额度申请页(个人资料步骤 3)
 */
public class InputInformationH5Activity extends BaseActivity<InputInfoH5Page> implements OnWebCallbackListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InputInformationH5Activity.class));
    }

    @Override
    protected Class<InputInfoH5Page> getDelegateClass() {
        return InputInfoH5Page.class;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        super.initData();
        delegate.browserLayout.loadUrl("https://www.lender.example/appview/index.html#/kyh/information?tokenId="
                + UserInfo.getInstance().getToken());
        delegate.browserLayout.setOnWebCallbackListener(this);
        String userAgent = delegate.browserLayout.webView.getSettings().getUserAgentString();
        delegate.browserLayout.webView.getSettings()
                .setUserAgentString(userAgent + " wdph/" + AppInfo.INSTANCE.getAppVersion());
        delegate.browserLayout.webView.addJavascriptInterface(this, "jsBridge_WDPH");
    }

    /**
     * 资料保存后页面返回
     */
    @JavascriptInterface
    public void openviewHome(String p1, String p2, String p3) {
        EventBus.getDefault().post(new DataResult<>(3));
        finish();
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
    public void onNavigationState(OnWebCallbackListener.BackType backType) {
    }

    @Override
    public boolean onOverrideUrl(WebView webView, String url) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            delegate.browserLayout.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null && delegate.browserLayout.webView != null) {
            delegate.browserLayout.webView.destroy();
            delegate.browserLayout.webView = null;
        }
    }
}
