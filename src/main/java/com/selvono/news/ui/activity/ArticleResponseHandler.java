package com.selvono.news.ui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Receives a page of the user's collection. The reply is parsed off the UI thread by the owner's
 * parse task; a failed request reads the cached copy of the page.
 */
class ArticleResponseHandler extends JsonHttpResponseHandler {
	final CollectionActivity activity;

	ArticleResponseHandler(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.startParse(response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		activity.loadFromCache(activity.getPageCacheKey());
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.loadFromCache(activity.getPageCacheKey());
	}
}
