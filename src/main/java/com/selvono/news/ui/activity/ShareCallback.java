/*
 * The three outcome callbacks each show a short toast, and none looks at which platform the share
 * went to.
 */
package com.selvono.news.ui.activity;

import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Tells the user how a share started from NewsDetailActivity's share buttons ended.
 */
class ShareCallback implements UMShareListener {
	/**
	 * Used only as the Context for the toasts.
	 */
	final NewsDetailActivity activity;

	ShareCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(SHARE_MEDIA share_media) {
		Toast.makeText(activity, "分享成功!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		Toast.makeText(activity, "分享失败!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		Toast.makeText(activity, "分享取消!", Toast.LENGTH_SHORT).show();
	}
}
