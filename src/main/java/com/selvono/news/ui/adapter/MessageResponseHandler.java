/*
 * A successful reply closes the adapter's comment dialog when one exists and confirms with a
 * toast, while a failure only shows a toast and leaves any dialog open.
 */
package com.selvono.news.ui.adapter;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.app.AppContext;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Answer to a reply posted from the message list: on success the dialog closes.
 */
class MessageResponseHandler extends JsonHttpResponseHandler {
	final MessageAdapter adapter;

	MessageResponseHandler(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (adapter.dialog != null) {
			adapter.dialog.dismiss();
		}
		AppContext.showToast("回复成功！");
	}

	/**
	 * Both failure overloads are handled: this one for a JSON error body, the next for a body that
	 * is not JSON.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		AppContext.showToast("回复失败！");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		AppContext.showToast("回复失败！");
	}
}
