/*
 * Keeps string settings in the private "settings" preferences file, where the signed-in user sits
 * under the user.* keys. Also offers toast helpers that all end in MyApplication.showToastFull.
 * Writes use apply, so they take effect in memory at once and reach disk later.
 */
package com.selvono.news.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.selvono.news.model.UserBean;

/**
 * The application: settings kept in SharedPreferences, the signed-in user and the toasts. The old
 * version's statics (network type, image loader, SQLite helper) come from MyApplication.
 */
public class AppContext extends MyApplication {

	private static final String SETTINGS_NAME = "settings";

	public static AppContext getInstance() {
		// Returns null until MyApplication.onCreate has set the instance.
		return (AppContext) MyApplication.getInstance();
	}

	private SharedPreferences getSettings() {
		return getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null when the key was never set.
	 */
	public String getSetting(String key) {
		return getSettings().getString(key, null);
	}

	public String getProperty(String key) {
		return getSetting(key);
	}

	public void setSetting(String key, String value) {
		getSettings().edit().putString(key, value).apply();
	}

	public boolean isLoggedIn() {
		// Only user.uid decides. A stored name or avatar with an empty or missing uid still counts
		// as signed out.
		return !TextUtils.isEmpty(getSetting("user.uid"));
	}

	public void login(UserBean user) {
		// The nickname is stored under user.username; clearUser removes these same three keys.
		getSettings().edit()
				.putString("user.uid", user.getUid())
				.putString("user.username", user.getNickname())
				.putString("user.avatar", user.getAvatar())
				.apply();
	}

	public void clearUser() {
		getSettings().edit()
				.remove("user.uid")
				.remove("user.username")
				.remove("user.avatar")
				.apply();
	}

	public static void showToast(int message) {
		// message is a string resource id, resolved through the application instance.
		showToast(getInstance().getString(message));
	}

	public static void showToastRes(int message) {
		showToast(message);
	}

	public static void showShortToastRes(int message) {
		showToast(message);
	}

	public static void showMessage(String message) {
		// Unlike showToast, this stays on screen longer, sits at the bottom and has no icon (0).
		showToastFull(message, Toast.LENGTH_LONG, 0, Gravity.BOTTOM);
	}

	public static void showMessageRes(int message) {
		showMessage(getInstance().getString(message));
	}
}
