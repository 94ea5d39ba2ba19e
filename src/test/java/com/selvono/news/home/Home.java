package com.selvono.news.home;

import android.widget.LinearLayout;

import com.astuetz.PagerSlidingTabStrip;
import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.UserBean;
import com.selvono.news.ui.activity.MainActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the home screen tests. */
final class Home {

	private Home() {
	}

	/** Starts the home screen and waits for its tabs. */
	static MainActivity start() {
		TestUtil.startServer();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestUtil.idleUntil(() -> tabs(main).getChildCount() == 5);
		return main;
	}

	static LinearLayout tabs(MainActivity main) {
		return (LinearLayout) ((PagerSlidingTabStrip) main.findViewById(R.id.tab_view)).getChildAt(0);
	}

	/** Saves a user as a login answer of the server carries it. */
	static void login(String uid) {
		try {
			AppContext.getInstance().login(new UserBean().parseJSON(new JSONObject()
					.put("result", new JSONObject().put("code", 1).put("description", "登录成功"))
					.put("user", new JSONObject().put("uid", uid).put("username", "1390000000" + uid)
							.put("nickname", "用户" + uid).put("avatar", "http://sample.example/avatar/" + uid + "/")))
					.getUser());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Whether a toast with the text was shown: a plain one or the app's own (txt_toast). */
	static boolean toasted(String text) {
		return ShadowToast.showedToast(text) || ShadowToast.showedCustomToast(text, R.id.txt_toast);
	}
}
