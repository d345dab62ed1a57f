// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry serves: a share goes as an ACTION_SEND intent to the target platform's client app, and the result goes to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * 未指定平台时弹出系统分享面板；指定平台时先经 ShareContentCustomizeCallback 定制参数，
 * 再交给该平台的客户端，客户端未安装则回调 onError，已交出则回调 onComplete。
 */
public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private boolean silent;
    private boolean disableSSO;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, (String) params.get("title"));
        send.putExtra(Intent.EXTRA_TEXT, buildText());
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Platform target = findPlatform(platform);
        if (target == null) {
            // 分享面板
            Intent chooser = Intent.createChooser(send, (String) params.get("site"));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, shareParams);
        }
        try {
            context.getPackageManager().getPackageInfo(target.getClientPackage(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (callback != null) {
                callback.onError(target, Platform.ACTION_SHARE,
                        new IllegalStateException(target.getName() + " client is not installed"));
            }
            return;
        }
        send.setPackage(target.getClientPackage());
        context.startActivity(send);
        if (callback != null) {
            callback.onComplete(target, Platform.ACTION_SHARE, shareParams.toMap());
        }
    }

    private String buildText() {
        StringBuilder sb = new StringBuilder();
        for (String key : new String[]{"title", "text", "url"}) {
            Object value = params.get(key);
            if (value != null && !TextUtils.isEmpty(value.toString())) {
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    private static Platform findPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return null;
    }
}
