package com.selvono.news.ui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.UserBean;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the answer to binding the verified phone number to the account. On success the number
 * is kept in the settings as "user.phone" and the screen closes; otherwise the server's
 * description is shown.
 */
class BindResultCallback extends JsonHttpResponseHandler {
	final BindPhoneActivity activity;
	final String phone;

	BindResultCallback(BindPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			UserBean bean = new UserBean().parseJSON(response);
			if (bean.getResult().OK()) {
				AppContext.getInstance().setSetting("user.phone", phone);
				AppContext.showToast("绑定成功！");
				activity.finish();
			} else {
				AppContext.showToast(bean.getResult().getDescription());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppContext.showToast("绑定失败！");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		AppContext.showToast("绑定失败！");
	}
}
