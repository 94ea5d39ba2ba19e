package com.selvono.news.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Steps the account tests share: fresh phones, typing, clicking, toasts and SMS codes. */
final class AccountSteps {

	private static final Random random = new Random();

	private AccountSteps() {
	}

	/** Starts the server and drops the API client (and its cookies) of an earlier test. */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void freshStart() {
		TestUtil.startServer();
		ApiClient.saveClient(null);
	}

	/** An eleven-digit number no other test uses. */
	static String newPhone() {
		return "13" + (100000000 + random.nextInt(900000000));
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Clicks the view as a tap does; the ButterKnife listeners ignore a tap until the last one is handled. */
	static void click(Activity activity, int id) {
		try {
			Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.setBoolean(null, true);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Text of the latest toast (a CommonToast or a plain one), or null if none was shown. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.txt_toast)).getText().toString();
	}

	static void waitForToast(final String text) {
		TestUtil.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(toast());
			}
		});
	}

	static void waitForLogin() {
		TestUtil.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppContext.getInstance().isLoggedIn();
			}
		});
	}

	/** Registers a user on the server through the app's API client. */
	static void registerUser(String phone, String password) {
		final boolean[] done = new boolean[1];
		ApiClient2.register(phone, password, "0000", new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				done[0] = true;
			}
		});
		TestUtil.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return done[0];
			}
		});
	}

	/** The code the SMSSDK stand-in logged last for the phone. */
	static String smsCode(String phone) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		for (int i = logs.size() - 1; i >= 0; i--) {
			String msg = logs.get(i).msg;
			if (msg.contains(phone + ":")) {
				return msg.substring(msg.length() - 4);
			}
		}
		throw new AssertionError("no code logged for " + phone);
	}
}
