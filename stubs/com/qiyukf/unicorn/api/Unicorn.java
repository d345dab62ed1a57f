// Stand-in for Qiyu's Unicorn (com.qiyukf.unicorn.api), the customer-service SDK no registry serves: init keeps the options and image loader, logout has no visitor data to drop; there is no service to connect to.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.text.TextUtils;

public class Unicorn {

    private static Context context;
    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;

    /**
     * 缺少 context 或 appKey 时初始化失败，返回 false。
     */
    public static boolean init(Context ctx, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        if (ctx == null || TextUtils.isEmpty(key)) {
            return false;
        }
        context = ctx.getApplicationContext();
        appKey = key;
        options = ysfOptions != null ? ysfOptions : new YSFOptions();
        imageLoader = loader;
        return true;
    }

    /** 本应用从不设置访客资料，登出时没有要清除的 */
    public static void logout() {
    }
}
