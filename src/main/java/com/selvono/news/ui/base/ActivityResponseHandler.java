package com.selvono.news.ui.base;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selvono.news.model.Entity;
import com.selvono.news.model.ListEntity;

import cz.msebera.android.httpclient.Header;

/**
 * Receives the page of an image article: its items are cached and shown. A page that cannot be
 * read, or a failed request, shows the error state with its reload button.
 */
class ActivityResponseHandler<T extends Entity> extends TextHttpResponseHandler {
	final BaseImgsDetailActivity<T> activity;

	ActivityResponseHandler(BaseImgsDetailActivity<T> activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		ListEntity<T> entity;
		try {
			entity = activity.requestData(responseString);
		} catch (Exception e) {
			e.printStackTrace();
			activity.showError();
			return;
		}
		activity.saveCache(entity);
		activity.showItems(entity.getList());
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		activity.showError();
	}
}
