/*
 * Entry screen offering account login, registration, browsing without an account, and login
 * through Sina, Weixin or Tencent authorization via the UMeng share SDK. The enter_type extra
 * decides whether the close button or the just-look link is shown. A third-party login runs
 * doOauthVerify. authListener then sends the returned uid, plus avatar and name for Sina, to
 * ApiClient.login, whose callback reaches handleLogin. On success handleLogin saves the session
 * cookies and the user, then opens the main screen. onActivityResult has to pass results to the
 * share API so that authorization can complete.
 */
package com.selvono.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selvono.news.R;
import com.selvono.news.api.ApiCallBack;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.app.AppManager;
import com.selvono.news.model.UserBean;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.ui.widgets.MainTools;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

public class EnterActivity extends BaseActiviy {
	//登录类型
	public static final String TYPE_LOGIN_REQUIRED = "two";
	/**
	 * Mode that hides the close button and offers the just-look link. initViews compares the
	 * enter_type extra against it with equals.
	 */
	public static final String TYPE_NORMAL = "one";
	private String enterType;
	@Bind(R.id.just_look)
	TextView just_look;
	@Bind(R.id.btn_close)
	ImageView btn_close;
	UMShareAPI shareApi;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_enter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去除title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 去除信息栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		enterType = getIntent().getStringExtra("enter_type");
		// The window feature and flags above are applied before this call, because
		// requestWindowFeature must run before any content view is set.
		super.onCreate(savedInstanceState);
		//初始化友盟分享
		shareApi = UMShareAPI.get(this);
	}

	@Override
	public void initViews() {
		// A null or unrecognised enter_type leaves both views as the layout defines them.
		if (enterType != null) {
			if (enterType.equals(TYPE_NORMAL)) {
				btn_close.setVisibility(View.GONE);
				just_look.setVisibility(View.VISIBLE);
				just_look.setClickable(true);
			} else if (enterType.equals(TYPE_LOGIN_REQUIRED)) {
				btn_close.setVisibility(View.VISIBLE);
				just_look.setVisibility(View.GONE);
				just_look.setClickable(false);
			}
		}
		// 文字加下划线
		just_look.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
		just_look.getPaint().setAntiAlias(true);// 抗锯齿
	}

	@Override
	public void initData() {

	}

	@OnClick({R.id.btn_close, R.id.btn_login, R.id.btn_register, R.id.sino_login, R.id.weixin_login, R.id.qq_login, R.id.just_look})
	@Override
	public void onClick(View v) {
		SHARE_MEDIA platform = null;
		switch (v.getId()) {
			case R.id.sino_login:
				platform = SHARE_MEDIA.SINA;
				// Each third-party button starts authorization on its own platform, and the
				// outcome arrives in authListener.
				shareApi.doOauthVerify(this, platform, authListener);
				break;
			case R.id.weixin_login:
				platform = SHARE_MEDIA.WEIXIN;
				shareApi.doOauthVerify(this, platform, authListener);
				break;
			case R.id.qq_login:
				platform = SHARE_MEDIA.TENCENT;
				shareApi.doOauthVerify(this, platform, authListener);
				break;
			case R.id.btn_login:
				MainTools.showLoginActivity(this);
				break;
			case R.id.btn_register:
				MainTools.showRegisterActivity(this);
				break;
			case R.id.just_look:
				// Just-look closes every activity that AppManager tracks, then opens the main
				// screen.
				AppManager.getAppManager().finishAllActivity();
				MainTools.showMainActivity(this);
				break;
			case R.id.btn_close:
				onBackPressed();
				break;

		}
	}


	/**
	 * Handles the login result: stores the session cookie and the user on success.
	 *
	 * @param response login result
	 */
	private void handleLogin(UserBean response) {

		if (response.getResult().OK()) {
			// The cookie store is read from the HTTP client's context under the
			// "http.cookie-store" attribute. If none is set, saving cookies is skipped and login
			// still proceeds.
			CookieStore cookieStore = (CookieStore) ApiClient.getHttpClient().getHttpContext().getAttribute("http.cookie-store");
			if(cookieStore != null) {
				String cookies = "";
				for (Cookie cookie : cookieStore.getCookies()) {
					// Cookies are joined as name=value; pairs, so cookies a=1 and b=2 give
					// "a=1;b=2;".
					cookies += cookie.getName() + "=" + cookie.getValue() + ";";
				}
				AppContext.getInstance().setSetting("cookie", cookies);
				ApiClient.setCookie(ApiClient.getCookie(AppContext.getInstance()));
			}

			// The user is recorded only after the cookies are stored. The loading dialog is closed
			// on both branches.
			AppContext.getInstance().login(response.getUser());
			dismissLoadingDialog();
			MainTools.showMainActivity(this);
		} else {
			// On a failed result any stored user is cleared and the server's description is shown
			// as a toast.
			AppContext.getInstance().clearUser();
			AppContext.showToast(response.getResult().getDescription());
			dismissLoadingDialog();
		}
	}

	private UMAuthListener authListener = new UMAuthListener() {
		@Override
		public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
			Toast.makeText(getApplicationContext(), "用户授权成功！", Toast.LENGTH_SHORT).show();
			// The loading dialog opened here is closed in handleLogin once the server answers.
			showLoadingDialog(null);
			UserBean bean = new UserBean();

			ApiCallBack listener = null;
			if (platform == SHARE_MEDIA.WEIXIN) {
				listener = new ApiCallBack() {
					@Override
					public void resultReturned(UserBean model) {
						handleLogin(model);
					}
				};
				// The platform uid is sent in the password field. The three branches differ only
				// in the number passed to ApiClient.login and, for Sina, the added avatar and
				// nickname.
				bean.setPassword(data.get("uid"));
				ApiClient.login(bean, 1, listener);

			} else if (platform == SHARE_MEDIA.TENCENT) {
				listener = new ApiCallBack() {
					@Override
					public void resultReturned(UserBean model) {
						handleLogin(model);
					}
				};
				bean.setPassword(data.get("uid"));
				ApiClient.login(bean, 2, listener);
			} else if (platform == SHARE_MEDIA.SINA) {
				listener = new ApiCallBack() {
					@Override
					public void resultReturned(UserBean model) {
						handleLogin(model);
					}
				};
				bean.setPassword(data.get("uid"));
				bean.setAvatar(data.get("iconurl"));
				bean.setNickname(data.get("name"));
				ApiClient.login(bean, 3, listener);
			}

		}

		@Override
		public void onError(SHARE_MEDIA platform, int action, Throwable t) {
			Toast.makeText(getApplicationContext(), "Authorize failed", Toast.LENGTH_SHORT).show();
			dismissLoadingDialog();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform, int action) {
			Toast.makeText(getApplicationContext(), "Authorize cancelled", Toast.LENGTH_SHORT).show();
			dismissLoadingDialog();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards results to the share API so the authorization started in onClick can report to
		// authListener.
		shareApi.onActivityResult(requestCode, resultCode, data);
	}

	AsyncTask<String, Void, File> avatarTask;

	/**
	 * Downloads the avatar with Glide and uploads it to the server.
	 */
	class AvatarDownloadTask extends AsyncTask<String, Void, File> {

		private final Context context;

		AvatarDownloadTask(Context context) {
			this.context = context;
		}

		protected File downloadAvatar(String... params) {

			// Blocks this background thread until Glide has downloaded the image for a 256 by 256
			// target, then yields the cached file. Any exception is logged and null is returned.
			FutureTarget<File> target = Glide.with(context).load(params[0]).downloadOnly(256, 256);

			File result = null;

			try {
				result = target.get();
			} catch (Exception e) {
				Log.e("third_login", e.getMessage());
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected File doInBackground(String... params) {
			return downloadAvatar(params);
		}

		protected void uploadAvatar(File file) {
			// Calls the base onPostExecute, then uploads the downloaded file. Both response
			// handlers are empty, and a file-not-found error is only logged.
			super.onPostExecute(file);
			try {
				ApiClient2.uploadAvatar(file, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

					}
				});
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Log.e("third_login", e.getMessage());
			}
		}

		@Override
		protected void onPostExecute(File file) {
			uploadAvatar(file);
		}
	}
}
