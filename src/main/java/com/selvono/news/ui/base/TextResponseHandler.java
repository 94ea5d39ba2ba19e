package com.selvono.news.ui.base;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;

/**
 * Receives the article page of BaseDetailActivity: the parsed content is cached and shown. A page
 * that cannot be parsed, or a failed request, shows the error state with its reload button.
 */
class TextResponseHandler<T extends Serializable> extends TextHttpResponseHandler {
	final BaseDetailActivity<T> activity;

	TextResponseHandler(BaseDetailActivity<T> activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		T content;
		try {
			content = activity.parseContent(responseString);
		} catch (Exception e) {
			e.printStackTrace();
			activity.showEmptyState();
			return;
		}
		activity.saveContent(content);
		activity.showContent(content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.showEmptyState();
	}
}
