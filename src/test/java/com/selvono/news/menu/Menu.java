package com.selvono.news.menu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.ui.activity.LoginActivity;
import com.selvono.news.ui.activity.MainActivity;

import butterknife.internal.DebouncingOnClickListener;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the side menu tests: users, the home screen's entries, gestures, toasts. */
final class Menu {

	private Menu() {
	}

	static String newPhone() {
		return "137" + (10000000 + new Random().nextInt(89999999));
	}

	/**
	 * Registers the phone on the server if new, then logs it in through the login screen. The
	 * shared client is made anew first: the one an earlier test made keeps its cookies in that
	 * test's application.
	 */
	static void login(String phone) {
		TestUtil.startServer();
		ApiClient.saveClient(ApiClient.createClient(AppContext.getInstance()));
		call(handler -> ApiClient2.register(phone, "secret", "1234", handler));
		AppContext.getInstance().clearUser();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.phone_number)).setText(phone);
		((TextView) login.findViewById(R.id.password)).setText("secret");
		click(login.findViewById(R.id.btn_login));
		TestUtil.idleUntil(() -> AppContext.getInstance().isLoggedIn());
	}

	/** Runs one API call of the app, waits for its answer and returns it (null when it failed). */
	static JSONObject call(Consumer<JsonHttpResponseHandler> request) {
		JSONObject[] answer = {null};
		boolean[] done = {false};
		request.accept(new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				answer[0] = response;
				done[0] = true;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				done[0] = true;
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				done[0] = true;
			}
		});
		TestUtil.idleUntil(() -> done[0]);
		return answer[0];
	}

	static MainActivity home(Intent intent) {
		TestUtil.startServer();
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Clicks the view with the id on the home screen (side menu or search button) and starts the screen it opens. */
	static <T extends Activity> T open(int id) {
		MainActivity main = home(new Intent());
		main.findViewById(id).performClick();
		return start(main);
	}

	/** Starts the screen the activity started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Activity activity) {
		Intent intent = started(activity);
		try {
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Clicks the view and idles the main looper, so a debounced listener takes the next click.
	 * ButterKnife's debounce switch is shared: one test's click whose re-enabling never ran (its
	 * looper is gone) would leave it off for the next test, so it is switched on first.
	 */
	static void click(View view) {
		try {
			Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
			enabled.setAccessible(true);
			enabled.set(null, true);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the list down to its last row and ends the scroll there. */
	static void scrollToEnd(AbsListView list) {
		for (int i = 0; i < 100 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
		}
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Scrolls the list up to its top, then drags it down and lets go. */
	static void pullToRefresh(AbsListView list) {
		for (int i = 0; i < 100 && list.getFirstVisiblePosition() > 0; i++) {
			list.scrollListBy(-list.getHeight());
		}
		long time = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 50, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_MOVE, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** Takes the network away (true) or gives it back. */
	static void offline(boolean offline) {
		ConnectivityManager manager = (ConnectivityManager) AppContext.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(manager).setActiveNetworkInfo(offline ? null : wifi);
	}

	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.txt_toast)).getText().toString();
	}

	/** Data rows of a list with header and footer views. */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}
}
