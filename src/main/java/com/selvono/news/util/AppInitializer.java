package com.selvono.news.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.selvono.news.R;

/**
 * Prepares a screen's window before its content is set: from Android 4.4 the status bar is
 * made translucent and tinted with the app's primary colour through SystemBarTint.
 */
public class AppInitializer {

	public static void init(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			SystemBarTint tint = new SystemBarTint(activity);
			tint.setStatusBarVisible(true);
			tint.setStatusBarBackground(R.color.colorPrimary);
		}
	}
}
