package com.selvono.news.ui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.app.AppContext;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Marks the article collected once the server has taken the follow request: the like
 * icon of the image or news detail screen changes with it.
 */
class FollowCallback extends JsonHttpResponseHandler {
	final ImageDetailActivity imageActivity;
	final NewsDetailActivity newsActivity;

	FollowCallback(ImageDetailActivity activity) {
		this.imageActivity = activity;
		this.newsActivity = null;
	}

	FollowCallback(NewsDetailActivity activity) {
		this.imageActivity = null;
		this.newsActivity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (imageActivity != null) {
			imageActivity.collected = true;
			imageActivity.like.setImageResource(R.drawable.news_btn_fav_whitepress);
		} else {
			newsActivity.collected = true;
			newsActivity.like.setImageResource(R.drawable.news_btn_fav_press);
		}
		AppContext.showToast("收藏成功！");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		AppContext.showToast("收藏失败！");
	}
}
