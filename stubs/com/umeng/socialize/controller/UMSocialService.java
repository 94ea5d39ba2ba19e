// Stand-in for Umeng social (com.umeng.socialize.controller.UMSocialService), which no registry
// serves. It keeps the content set for each platform; postShare sends nothing anywhere: it logs
// the content and answers through the listener on the main thread, successfully when the
// platform's handler was added (UMWXHandler.addToSocialSDK) and its content set.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.HashMap;
import java.util.Map;

public class UMSocialService {
	public static final int STATUS_SUCCESS = 200;
	public static final int STATUS_FAILED = -1;

	private static final String TAG = "UMSocialService";

	private final SocializeEntity entity;
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new HashMap<SHARE_MEDIA, BaseShareContent>();

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public synchronized void setShareMedia(BaseShareContent content) {
		contents.put(content.getTargetPlatform(), content);
	}

	public void postShare(Context context, final SHARE_MEDIA platform,
			final SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		BaseShareContent content;
		synchronized (this) {
			content = contents.get(platform);
		}
		final int status = UMWXHandler.isAdded(platform) && content != null ? STATUS_SUCCESS : STATUS_FAILED;
		Log.i(TAG, "share to " + platform + " (" + status + "): " + content);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, status, entity);
			}
		});
	}
}
