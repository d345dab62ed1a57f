/*
 * Wraps a ShareSDK OnekeyShare dialog in a fluent builder. Each setter writes one or more fields
 * of the single OnekeyShare instance and returns the same builder, so calls can be chained before
 * share(). share() initializes MobSDK with the given context and then shows the share UI in
 * non-silent mode. The builder registers itself as the platform action listener for completion,
 * error and cancel events.
 */
package com.lorbelia.mobile.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.MobSDK;

import java.util.HashMap;

public class ShareBuilder implements PlatformActionListener {
	private OnekeyShare onekeyShare;

	/**
	 * Disables SSO during authorization and registers this builder for action results before any
	 * setter runs.
	 */
	public ShareBuilder() {
		onekeyShare = new OnekeyShare();
		onekeyShare.disableSSOWhenAuthorize();
		onekeyShare.setCallback(this);
	}

	public void share(Context context) {
		MobSDK.init(context);
		onekeyShare.setSilent(false);
		onekeyShare.show(context);
	}

	/**
	 * One URL fills the site, content and title links, so all three point to the same page.
	 */
	public ShareBuilder setShareUrl(String shareUrl) {
		onekeyShare.setSiteUrl(shareUrl);
		onekeyShare.setUrl(shareUrl);
		onekeyShare.setTitleUrl(shareUrl);
		return this;
	}

	public ShareBuilder setTitle(String title) {
		onekeyShare.setTitle(title);
		return this;
	}

	public ShareBuilder setImageUrl(String imageUrl) {
		onekeyShare.setImageUrl(imageUrl);
		return this;
	}

	public ShareBuilder setText(String text) {
		onekeyShare.setText(text);
		return this;
	}

	public ShareBuilder setSite(String site) {
		onekeyShare.setSite(site);
		return this;
	}

	/**
	 * Also installs a customizer that adjusts the parameters at share time, only for the two
	 * WeChat targets.
	 */
	public ShareBuilder setPlatform(String platform) {
		onekeyShare.setPlatform(platform);

		onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				// 分享到微信或朋友圈时使用分享类型 4
				if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
					paramsToShare.setShareType(4);
				}
			}
		});
		return this;
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}
}
