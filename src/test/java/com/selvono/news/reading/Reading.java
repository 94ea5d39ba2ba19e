package com.selvono.news.reading;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import com.selvono.news.model.UserBean;
import com.selvono.news.ui.widgets.MultiStateView;

import cz.msebera.android.httpclient.Header;

import java.util.Random;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps of the reading tests: the screen a starter opens, a fresh logged-in user, API calls, taps, lists. */
final class Reading {

	private static final Random random = new Random();

	private Reading() {
	}

	/** Runs the app's starter from a screen and opens the screen it starts. */
	static <T extends Activity> T open(Consumer<Activity> starter) {
		TestUtil.startServer();
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		starter.accept(from);
		return follow(shadowOf(from).getNextStartedActivity());
	}

	/** Opens the screen the intent names. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a new phone on the server (its session cookie goes to the app's client) and logs it in. */
	static void login() {
		TestUtil.startServer();
		ApiClient.saveClient(null);
		JSONObject answer = call(h -> ApiClient2.register("13" + (100000000 + random.nextInt(900000000)), "secret", "1234", h));
		try {
			AppContext.getInstance().login(new UserBean().parseJSON(answer).getUser());
		} catch (JSONException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs one API call of the app and returns its JSON answer. */
	static JSONObject call(Consumer<JsonHttpResponseHandler> request) {
		JSONObject[] answer = {null};
		request.accept(new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				answer[0] = response;
			}
		});
		TestUtil.idleUntil(() -> answer[0] != null);
		return answer[0];
	}

	/** Taps the view; idling lets its debounced listener take the next tap. */
	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Drags the list to its end (so its footers are laid out) and ends the scroll there. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.scrollListBy(list.getHeight());
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Whether the list's load-more footer (its first footer) shows: a page is loading. */
	static boolean loading(ListView list) {
		View footer = list.getAdapter().getView(list.getHeaderViewsCount() + rows(list), null, list);
		return ((ViewGroup) footer).getChildAt(0).getVisibility() == View.VISIBLE;
	}

	/** Data rows of a list with header and footer views. */
	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The shown state of the screen's MultiStateView: 0 content, 1 error, 2 empty, 3 loading. */
	static int state(Activity activity) {
		MultiStateView states = (MultiStateView) activity.findViewById(R.id.multiStateView);
		for (int i = 0; i < states.getChildCount(); i++) {
			if (states.getView(i).getVisibility() == View.VISIBLE) {
				return i;
			}
		}
		return -1;
	}

	/** Sets the active network (null: offline) and returns the one before. */
	static NetworkInfo setNetwork(NetworkInfo info) {
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo before = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(info);
		return before;
	}

	/** Text of the latest toast, a CommonToast or a plain one. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null || toast.getView() == null || toast.getView().findViewById(R.id.txt_toast) == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return ((TextView) toast.getView().findViewById(R.id.txt_toast)).getText().toString();
	}
}
