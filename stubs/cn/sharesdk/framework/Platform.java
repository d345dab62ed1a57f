// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), which no registry serves: a share target named by the app, with the client app that receives its shares.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_SHARE = 9;

    public abstract String getName();

    /** 接收分享的客户端包名 */
    public abstract String getClientPackage();

    /**
     * 分享参数，按名存值。
     */
    public static class ShareParams {

        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = new HashMap<>(params);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public HashMap<String, Object> toMap() {
            return params;
        }
    }
}
