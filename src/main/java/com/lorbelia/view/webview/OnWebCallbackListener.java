/*
 * Callbacks from BrowserLayout's web client: the navigation state after each page finishes, and
 * the decision on URL loads the WebView offers for override.
 */
package com.lorbelia.view.webview;

import android.webkit.WebView;

public interface OnWebCallbackListener {

    enum BackType {
        BACK, FINISH
    }

    /**
     * 当前browser状态
     */
    void onNavigationState(BackType backType);

    /**
     * 处理链接
     */
    boolean onOverrideUrl(WebView view, String url);
}
