// Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils), which no registry serves.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    /** 第三方程序自定义的信息 */
    public String extInfo;
}
