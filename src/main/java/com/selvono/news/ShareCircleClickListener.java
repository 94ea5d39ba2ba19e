package com.selvono.news;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCircleClickListener implements View.OnClickListener {
	final ImgsDetailActivity detailsActivity;

	ShareCircleClickListener(ImgsDetailActivity detailsActivity) {
		this.detailsActivity = detailsActivity;
	}

	/**
	 * Shares to WeChat Moments, using the content configured in ImgsDetailActivity.
	 */
	public void onClick(View v) {
		detailsActivity.postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
	}
}
