package com.galtador.chatsdk.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galtador.chatsdk.R;
import com.galtador.chatsdk.model.ActiveAdvertisingModel;

/**
 * 广告详情页：标题为广告标题，正文为广告链接的网页
 */
public class DCSWebViewActivity extends DCSBaseActivity {
    WebView webView;
    ActiveAdvertisingModel.ActiveAdvertising advertising;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dcs_activity_webview);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        advertising = getIntent().getParcelableExtra("activeAdvertising");
        setTitleText(advertising != null && advertising.getTitle() != null ? advertising.getTitle() : "");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (advertising != null && advertising.getUrl() != null) {
            webView.loadUrl(advertising.getUrl());
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onBackClick() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackClick();
        }
    }
}
