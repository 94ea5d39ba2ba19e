package com.selvono.news.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Holds the shared async client of the news API. Its cookie store persists the session cookie the
 * server sets on login, and the cookie saved in the "cookie" setting is sent as a header.
 */
public class ApiClient {

	public static final String BASE_URL = "http://sample.example/api.php?/";

	private static AsyncHttpClient client;

	public static AsyncHttpClient createClient(Context context) {
		AsyncHttpClient newClient = new AsyncHttpClient();
		newClient.setCookieStore(new PersistentCookieStore(context));
		return newClient;
	}

	public static void saveClient(AsyncHttpClient newClient) {
		client = newClient;
	}

	public static AsyncHttpClient getClient() {
		if (client == null) {
			client = createClient(AppContext.getInstance());
			setCookie(getCookie(AppContext.getInstance()));
		}
		return client;
	}

	public static AsyncHttpClient getHttpClient() {
		return getClient();
	}

	public static String getCookie(AppContext appContext) {
		return appContext.getSetting("cookie");
	}

	public static void setCookie(String cookie) {
		if (cookie != null && cookie.length() != 0) {
			getClient().addHeader("Cookie", cookie);
		}
	}

	public static String getAbsoluteUrl(String partUrl) {
		return BASE_URL + partUrl;
	}

	public static void get(String partUrl, ResponseHandlerInterface handler) {
		getClient().get(getAbsoluteUrl(partUrl), handler);
	}

	public static void get(String partUrl, RequestParams params, ResponseHandlerInterface handler) {
		getClient().get(getAbsoluteUrl(partUrl), params, handler);
	}

	public static void post(String partUrl, RequestParams params, ResponseHandlerInterface handler) {
		getClient().post(getAbsoluteUrl(partUrl), params, handler);
	}

	/**
	 * Third-party login: type 1 WEIXIN, 2 TENCENT, 3 SINA; the platform uid travels in the bean's
	 * password. The user the server answers with goes to the callback.
	 */
	public static void login(UserBean bean, int type, final ApiCallBack callBack) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("openid", bean.getPassword());
		params.put("avatar", bean.getAvatar());
		params.put("nickname", bean.getNickname());
		post("member/thirdlogin", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				try {
					callBack.resultReturned(new UserBean().parseJSON(response));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
