package com.selvono.news.service;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Reads the first page of the user's messages: {"rows":[...],"page":{...}}; a row sends the
 * notice.
 */
class MessageNoticeHandler extends JsonHttpResponseHandler {
	final NoticeService service;

	MessageNoticeHandler(NoticeService service) {
		this.service = service;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		JSONArray rows = response.optJSONArray("rows");
		if (rows != null && rows.length() > 0) {
			service.sendNotice();
		}
	}
}
