package com.selvono.news.ui.base;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.model.CommentList;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Receives a page of BaseDetailActivity's comments. A page with comments is shown; an empty page
 * after the first adds the no-more-data footer. Every reply ends the load-more.
 */
class JsonResponseHandler<T extends Serializable> extends JsonHttpResponseHandler {
	final BaseDetailActivity<T> activity;

	JsonResponseHandler(BaseDetailActivity<T> activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		CommentList list = null;
		try {
			list = activity.parseComments(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (list != null && list.getList() != null && list.getList().size() > 0) {
			activity.showComments(list);
		} else {
			activity.addCommentsFooter();
		}
	}

	@Override
	public void onFinish() {
		activity.finishLoadMore();
	}
}
