// Stand-in for the Hezi marketing box SDK's HzSDKAppLinksBuilder (com.hdhz.hezisdk.bean), which no registry serves: it turns a page URL into an app link under the configured scheme.
package com.hdhz.hezisdk.bean;

import android.content.Context;
import android.net.Uri;

public class HzSDKAppLinksBuilder {

    private String scheme;

    public HzSDKAppLinksBuilder build(Context context) {
        return this;
    }

    public HzSDKAppLinksBuilder configScheme(String scheme) {
        this.scheme = scheme;
        return this;
    }

    /** 如 scheme 为 "hzsdk://" 时，返回 "hzsdk://open?url=" 加编码后的 url */
    public String buildUrl(String url) {
        return scheme + "open?url=" + Uri.encode(url);
    }
}
