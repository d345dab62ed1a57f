// Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), which no registry serves.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getClientPackage() {
        return "com.tencent.mm";
    }
}
