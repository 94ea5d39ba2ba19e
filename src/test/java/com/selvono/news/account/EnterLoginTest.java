/*
 * Drives the enter, login and main screens against the local news server and checks what they
 * leave in AppContext and which activity they start. Each test begins with a started server and no
 * saved API client, and drops the client again afterwards, so cookies from one test don't reach
 * the next. Logins go through the UI with AccountSteps and are awaited by idling until AppContext
 * reports a user. The started activity is read from the Robolectric shadow rather than launched,
 * except where the main screen's side menu is checked. A direct API call reports the HTTP status,
 * which tells whether the saved cookie still carries the session.
 */
package com.selvono.news.account;

import static com.selvono.news.account.AccountSteps.click;
import static com.selvono.news.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.ui.activity.EnterActivity;
import com.selvono.news.ui.activity.FindPasswordActivity;
import com.selvono.news.ui.activity.LoginActivity;
import com.selvono.news.ui.activity.MainActivity;
import com.selvono.news.ui.activity.RegisterActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnterLoginTest {

	private AppContext app;

	@Before
	public void setUp() {
		AccountSteps.freshStart();
		app = AppContext.getInstance();
	}

	@After
	public void tearDown() {
		ApiClient.saveClient(null);
	}

	private static EnterActivity enter(String enterType) {
		return AccountSteps.open(EnterActivity.class, new Intent().putExtra("enter_type", enterType));
	}

	/**
	 * Takes the next started intent off the shadow's queue, so repeated calls report successive
	 * starts. If nothing was started, the call throws NullPointerException.
	 */
	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void enterScreenLayoutsAndButtons() {
		// The normal entry offers browsing without a login and hides the close button; the
		// login-required entry is the reverse.
		EnterActivity one = enter(EnterActivity.TYPE_NORMAL);
		assertEquals(View.VISIBLE, one.findViewById(R.id.just_look).getVisibility());
		assertEquals(View.GONE, one.findViewById(R.id.btn_close).getVisibility());
		click(one, R.id.btn_login);
		assertEquals(LoginActivity.class.getName(), started(one));
		click(one, R.id.btn_register);
		assertEquals(RegisterActivity.class.getName(), started(one));
		click(one, R.id.just_look);
		// Browsing without a login finishes the enter screen as well as opening the main one.
		assertEquals(MainActivity.class.getName(), started(one));
		assertTrue(one.isFinishing());

		EnterActivity two = enter(EnterActivity.TYPE_LOGIN_REQUIRED);
		assertEquals(View.GONE, two.findViewById(R.id.just_look).getVisibility());
		assertEquals(View.VISIBLE, two.findViewById(R.id.btn_close).getVisibility());
		click(two, R.id.btn_close);
		assertTrue(two.isFinishing());
	}

	@Test
	public void thirdPartyLoginsSignInOneUserPerPlatform() {
		Set<String> uids = new HashSet<String>();
		for (int id : new int[]{R.id.weixin_login, R.id.qq_login, R.id.sino_login}) {
			// The previous platform's user is cleared so that waitForLogin waits for this
			// platform's login, not the one before.
			app.clearUser();
			EnterActivity enter = enter(EnterActivity.TYPE_LOGIN_REQUIRED);
			click(enter, id);
			AccountSteps.waitForLogin();
			assertEquals(MainActivity.class.getName(), started(enter));
			assertTrue(app.getSetting("cookie").startsWith("PHPSESSID="));
			uids.add(app.getSetting("user.uid"));
		}
		// Three distinct uids show that each platform got its own server user. The last loop round
		// was sino_login, so the saved username carries that platform's prefix.
		assertEquals(3, uids.size());
		assertTrue(app.getSetting("user.username").startsWith("sina_"));
	}

	@Test
	public void loginSavesCookieAndUserThenWrongPasswordClearsIt() {
		String phone = AccountSteps.newPhone();
		AccountSteps.registerUser(phone, "secret1");
		LoginActivity login = AccountSteps.open(LoginActivity.class, new Intent());
		type(login, R.id.phone_number, phone);
		type(login, R.id.password, "secret1");
		click(login, R.id.btn_login);
		AccountSteps.waitForLogin();
		assertTrue(app.getSetting("cookie").startsWith("PHPSESSID="));
		assertTrue(app.getSetting("user.username").startsWith("用户"));
		assertTrue(app.getSetting("user.avatar").startsWith("http://sample.example/avatar/"));
		assertEquals(MainActivity.class.getName(), started(login));

		// The same screen is reused after the successful login. A wrong password must leave no
		// user logged in, show the error toast and start nothing.
		type(login, R.id.password, "wrong");
		click(login, R.id.btn_login);
		AccountSteps.waitForToast("手机号或密码错误");
		assertFalse(app.isLoggedIn());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsAreRefusedBeforeAnyRequest() {
		LoginActivity login = AccountSteps.open(LoginActivity.class, new Intent());
		click(login, R.id.btn_login);
		// Each empty field only sets an error on its input. No dialog appears, showing that no
		// login request was begun.
		assertEquals(login.getString(R.string.input_number), ((TextView) login.findViewById(R.id.phone_number)).getError());
		type(login, R.id.phone_number, AccountSteps.newPhone());
		click(login, R.id.btn_login);
		assertEquals(login.getString(R.string.input_password), ((TextView) login.findViewById(R.id.password)).getError());
		assertNull(ShadowDialog.getLatestDialog());

		click(login, R.id.forget_password);
		assertEquals(FindPasswordActivity.class.getName(), started(login));
	}

	@Test
	public void sideMenuFollowsLoginAndLogout() {
		EnterActivity enter = enter(EnterActivity.TYPE_LOGIN_REQUIRED);
		click(enter, R.id.weixin_login);
		AccountSteps.waitForLogin();
		// MainActivity is built from the very intent the enter screen started, as the app would
		// launch it.
		MainActivity main = AccountSteps.open(MainActivity.class, shadowOf(enter).getNextStartedActivity());
		TextView username = (TextView) main.findViewById(R.id.username);
		assertEquals(app.getSetting("user.username"), username.getText().toString());
		final ImageView avatar = (ImageView) main.findViewById(R.id.profile_image);
		TestUtil.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the server's avatars are 128 pixels wide, the default one 64
				return ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 128;
			}
		});

		// This is the logout broadcast the main screen reacts to. After idling, the menu must show
		// the logged-out prompt and the default avatar resource.
		main.sendBroadcast(new Intent("replays.action.LOGOUT"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先登录!", username.getText().toString());
		assertEquals(R.drawable.default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void savedCookieCarriesTheSessionToANewClient() {
		EnterActivity enter = enter(EnterActivity.TYPE_LOGIN_REQUIRED);
		click(enter, R.id.qq_login);
		AccountSteps.waitForLogin();
		// Emptying the HTTP library's cookie store and dropping the client leaves the session only
		// in the cookie setting. A 200 therefore shows that a new client sends that setting's
		// cookie.
		new PersistentCookieStore(app).clear();
		ApiClient.saveClient(null);
		assertEquals(200, collectionStatus());

		// With the setting emptied as well, a new client has no session and the server answers
		// 401.
		app.setSetting("cookie", "");
		ApiClient.saveClient(null);
		assertEquals(401, collectionStatus());
	}

	private static int collectionStatus() {
		// An array, so the anonymous handler can write to it. Zero means no answer yet, and both
		// success and failure record their status code.
		final int[] status = new int[1];
		ApiClient2.getCollectionList(1, 20, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				status[0] = statusCode;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				status[0] = statusCode;
			}
		});
		TestUtil.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return status[0] != 0;
			}
		});
		return status[0];
	}
}
