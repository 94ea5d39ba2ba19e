package com.selvono.news.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.selvono.news.R;

/**
 * The app's home-screen shortcut.
 */
public class ShortcutUtils {

	private static final String SHORTCUT_ID = "launcher";

	/**
	 * Whether the launcher already holds the app's shortcut: the pinned shortcuts from Android 8,
	 * before that the launcher's favorites with the app's name.
	 */
	public static boolean hasShortcut(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
			for (ShortcutInfo shortcut : shortcutManager.getPinnedShortcuts()) {
				if (SHORTCUT_ID.equals(shortcut.getId())) {
					return true;
				}
			}
			return false;
		}
		boolean found = false;
		try {
			Cursor cursor = context.getContentResolver().query(
					Uri.parse("content://com.android.launcher2.settings/favorites?notify=true"),
					new String[]{"title"}, "title=?",
					new String[]{context.getString(R.string.app_name)}, null);
			if (cursor != null) {
				found = cursor.getCount() > 0;
				cursor.close();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return found;
	}

	/**
	 * Asks the launcher to add a shortcut that starts the app, with the given icon.
	 */
	public static void addShortcut(Context context, int iconResId) {
		Intent launchIntent = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, SHORTCUT_ID)
				.setShortLabel(context.getString(R.string.app_name))
				.setIcon(IconCompat.createWithResource(context, iconResId))
				.setIntent(launchIntent)
				.build();
		ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
	}
}
