package com.selvono.news.ui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.app.AppContext;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Marks the article no longer collected once the server has taken the cancel request: the like
 * icon of the image or news detail screen changes with it.
 */
class CancelFollowCallback extends JsonHttpResponseHandler {
	final ImageDetailActivity imageActivity;
	final NewsDetailActivity newsActivity;

	CancelFollowCallback(ImageDetailActivity activity) {
		this.imageActivity = activity;
		this.newsActivity = null;
	}

	CancelFollowCallback(NewsDetailActivity activity) {
		this.imageActivity = null;
		this.newsActivity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (imageActivity != null) {
			imageActivity.collected = false;
			imageActivity.like.setImageResource(R.drawable.news_btn_fav_white);
		} else {
			newsActivity.collected = false;
			newsActivity.like.setImageResource(R.drawable.news_btn_fav);
		}
		AppContext.showToast("已取消收藏！");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		AppContext.showToast("取消收藏失败！");
	}
}
