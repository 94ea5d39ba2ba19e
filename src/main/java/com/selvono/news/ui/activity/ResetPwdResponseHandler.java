package com.selvono.news.ui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.UserBean;
import com.selvono.news.ui.widgets.MainTools;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the answer to a password reset. On success the user is sent to the login screen with
 * the new password; otherwise the server's description is shown.
 */
class ResetPwdResponseHandler extends JsonHttpResponseHandler {
	final ResetPwdActivity activity;

	ResetPwdResponseHandler(ResetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			UserBean bean = new UserBean().parseJSON(response);
			if (bean.getResult().OK()) {
				AppContext.showToast("密码重置成功！");
				MainTools.showLoginActivity(activity);
				activity.finish();
			} else {
				AppContext.showToast(bean.getResult().getDescription());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AppContext.showToast("密码重置失败！");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		AppContext.showToast("密码重置失败！");
	}
}
