// Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk.wechat.utils), which no registry serves.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** 消息内容，如 WXAppExtendObject */
    public Object mediaObject;
}
