package com.selvono.news.ui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.api.ArticleParser;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.ArticlesList;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a page of search results; they come as the same article rows as the collection. A
 * page with no rows, a failed or an unreadable one shows as an empty one, and each reply ends the
 * load-more.
 */
class SearchResponseHandler extends JsonHttpResponseHandler {
	final SearchActivity activity;

	SearchResponseHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			ArticlesList found = ArticleParser.parseCollectionList(response);
			SearchActivity.onSearchResult(activity, found == null ? null : found.getList());
		} catch (JSONException e) {
			e.printStackTrace();
			AppContext.showToast("搜索失败！");
			SearchActivity.onSearchResult(activity, null);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		AppContext.showToast("搜索失败！");
		SearchActivity.onSearchResult(activity, null);
		// A failed load-more lowers the page again, so the next load-more asks for the same page.
		if (activity.pageIndex > 1)
			activity.pageIndex--;
	}

	@Override
	public void onFinish() {
		activity.onLoadComplete();
	}
}
