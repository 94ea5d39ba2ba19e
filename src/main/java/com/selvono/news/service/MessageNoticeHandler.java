package com.selvono.news.service;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Reads the first page of the user's messages: {"page":1,"totalResult":"n","list":[...]}; a
 * count above 0 sends the notice.
 */
class MessageNoticeHandler extends JsonHttpResponseHandler {
	final NoticeService service;

	MessageNoticeHandler(NoticeService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (response.optInt("totalResult") > 0) {
			service.sendNotice();
		}
	}
}
