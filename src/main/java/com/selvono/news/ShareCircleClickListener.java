package com.selvono.news;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCircleClickListener implements View.OnClickListener {
	final DetailsActivity detailsActivity;

	ShareCircleClickListener(DetailsActivity detailsActivity) {
		this.detailsActivity = detailsActivity;
	}

	/**
	 * Shares to WeChat Moments, using the content configured in DetailsActivity.
	 */
	public void onClick(View v) {
		detailsActivity.postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
	}
}
