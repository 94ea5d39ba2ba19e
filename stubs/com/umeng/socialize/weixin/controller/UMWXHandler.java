// Stand-in for Umeng social (com.umeng.socialize.weixin.controller.UMWXHandler), which no registry
// serves: adds WeChat (or, with setToCircle, WeChat Moments) to the platforms UMSocialService may
// share to. No WeChat app is called, so the app id and secret go unused.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public class UMWXHandler {
	private static final Set<SHARE_MEDIA> added = Collections.synchronizedSet(EnumSet.noneOf(SHARE_MEDIA.class));

	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	/** Nothing is compressed here, so there is no toast to show or hide. */
	public void showCompressToast(boolean show) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	public void addToSocialSDK() {
		added.add(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
	}

	public static boolean isAdded(SHARE_MEDIA platform) {
		return added.contains(platform);
	}
}
