package com.selvono.news.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selvono.news.app.MyApplication;

/**
 * Network state of the app and hiding the soft keyboard.
 */
public class NetworkUtils {

	public static boolean hasInternet() {
		return MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE;
	}

	public static boolean isNetworkConnected() {
		return hasInternet();
	}

	public static boolean isNetworkAvailable() {
		return hasInternet();
	}

	/**
	 * Hides the keyboard shown for the given focused view; a null view (nothing focused) is left
	 * alone.
	 */
	public static void hideSoftKeyboard(View view) {
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) view.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideSoftInput(View view) {
		hideSoftKeyboard(view);
	}
}
