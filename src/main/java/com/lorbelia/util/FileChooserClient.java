/*
 * Lets a WebView page pick a file by handing the request to a listener and holding the page's
 * callback until the result arrives. onShowFileChooser stores the callback and asks the listener
 * to open a picker. The host then passes the activity result to handleResult, or calls
 * cancelPending, and each path answers the callback once and clears it. JavaScript alerts are also
 * shown as toasts.
 */
package com.lorbelia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * 设置文件选择功能
 */
public class FileChooserClient extends WebChromeClient {

    protected ValueCallback<Uri> uriCallback;

    protected ValueCallback<Uri[]> uriArrayCallback;

    private FileChooserListener listener;

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
        // Returning false leaves the alert to the WebView's default handling as well.
        return false;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        chooseFile(null, filePathCallback);
        // Returning true means this client must answer filePathCallback later.
        return true;
    }

    private void chooseFile(ValueCallback<Uri> uriCallback, ValueCallback<Uri[]> uriArrayCallback) {
        if (listener != null) {
            // A callback still pending from an earlier request is answered with null before being
            // replaced, so the page is not left waiting.
            if (this.uriCallback != null)
                this.uriCallback.onReceiveValue(null);
            this.uriCallback = uriCallback;

            if (this.uriArrayCallback != null)
                this.uriArrayCallback.onReceiveValue(null);
            this.uriArrayCallback = uriArrayCallback;

            listener.onFileChooserOpen();
        }
    }

    public void setListener(FileChooserListener listener) {
        this.listener = listener;
    }

    public void cancelPending() {
        // Only one callback is answered per call, and the single-URI one takes precedence when
        // both are set.
        try {
            if (uriCallback != null) {
                uriCallback.onReceiveValue(null);
                uriCallback = null;
            } else if (uriArrayCallback != null) {
                uriArrayCallback.onReceiveValue(null);
                uriArrayCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                cancelPending();
                return;
            }
            if (uriCallback != null) {
                uriCallback.onReceiveValue(intent.getData());
                uriCallback = null;
            } else if (uriArrayCallback != null) {
                // A result with no data URI yields a one-element array holding null.
                Uri[] dataUris = null;
                try {
                    dataUris = new Uri[]{intent.getData()};
                } catch (Exception e) {
                }
                uriArrayCallback.onReceiveValue(dataUris);
                uriArrayCallback = null;
            }
        } else if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
            uriCallback = null;
        } else if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
            uriArrayCallback = null;
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    public interface FileChooserListener {
        void onFileChooserOpen();
    }
}
