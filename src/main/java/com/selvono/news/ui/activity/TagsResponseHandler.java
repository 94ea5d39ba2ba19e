package com.selvono.news.ui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Receives the tags/all reply of MainActivity. The reply is parsed off the UI thread by the
 * owner's parse task; a failed request builds the tabs from the cached list.
 */
class TagsResponseHandler extends JsonHttpResponseHandler {
	final MainActivity activity;

	TagsResponseHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		activity.startParseTask(response);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		activity.loadTagsFromCache(activity.getTagsCacheKey());
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.loadTagsFromCache(activity.getTagsCacheKey());
	}
}
