package com.selvono.news.ui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.UserBean;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the server's answer to a login to LoginActivity.onLoginResult. An unreadable answer or a
 * failed request only dismisses the loading dialog and tells the user.
 */
class LoginResponseHandler extends JsonHttpResponseHandler {
	final LoginActivity activity;

	LoginResponseHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			activity.onLoginResult(new UserBean().parseJSON(response));
		} catch (JSONException e) {
			e.printStackTrace();
			activity.dismissLoadingDialog();
			AppContext.showMessage("登录失败！");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		activity.dismissLoadingDialog();
		AppContext.showMessage("登录失败！");
	}
}
