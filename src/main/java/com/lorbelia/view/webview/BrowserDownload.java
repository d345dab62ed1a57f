/*
 * Handles WebView download requests. In BROWSER mode it hands the URL to whatever app answers an
 * ACTION_VIEW intent; any other mode ignores the request.
 */
package com.lorbelia.view.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class BrowserDownload implements DownloadListener {

    public enum DownType {
        CUSTOM, DownType, BROWSER
    }

    private Context context = null;
    private DownType downType = DownType.BROWSER;

    /**
     * The mode is fixed when the listener is built; BrowserLayout passes its current downType at
     * that moment.
     */
    public BrowserDownload(Context context, DownType downType) {
        this.context = context;
        this.downType = downType;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // CUSTOM and DownType both fall through with no action.
        if (DownType.BROWSER == downType) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app can open this URL; the download is ignored.
            }
        }
    }

}
