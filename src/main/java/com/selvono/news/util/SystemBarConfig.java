package com.selvono.news.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * Sizes and place of the system bars, read from the platform's dimensions, for SystemBarTint.
 */
class SystemBarConfig {

	private final int statusBarHeight;
	private final int navBarHeight;
	private final int navBarWidth;
	private final boolean hasNavBar;
	private final boolean navBarAtBottom;

	/**
	 * The translucency flags are those SystemBarTint found; the sizes are read either way.
	 */
	SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
		Resources res = activity.getResources();
		boolean portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		statusBarHeight = getDimension(res, "status_bar_height");
		navBarHeight = getDimension(res, portrait ? "navigation_bar_height" : "navigation_bar_height_landscape");
		navBarWidth = getDimension(res, "navigation_bar_width");
		// Tablets (600dp and wider) and portrait phones keep the navigation bar at the bottom.
		navBarAtBottom = res.getConfiguration().smallestScreenWidthDp >= 600 || portrait;
		hasNavBar = hasNavBar(activity, res);
	}

	/**
	 * The platform's config_showNavigationBar, overridden by the qemu.hw.mainkeys property
	 * SystemBarTint read ("1" hardware keys, no bar; "0" a bar); without the setting, a device
	 * with no menu key has a bar.
	 */
	private static boolean hasNavBar(Activity activity, Resources res) {
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id == 0) {
			return !ViewConfiguration.get(activity).hasPermanentMenuKey();
		}
		boolean showNavBar = res.getBoolean(id);
		if ("1".equals(SystemBarTint.hardwareKeysProp)) {
			showNavBar = false;
		} else if ("0".equals(SystemBarTint.hardwareKeysProp)) {
			showNavBar = true;
		}
		return showNavBar;
	}

	private static int getDimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		return id == 0 ? 0 : res.getDimensionPixelSize(id);
	}

	boolean hasNavBar() {
		return hasNavBar;
	}

	int getStatusBarHeight() {
		return statusBarHeight;
	}

	boolean isNavBarAtBottom() {
		return navBarAtBottom;
	}

	int getNavBarWidth() {
		return navBarWidth;
	}

	int getNavBarHeight() {
		return navBarHeight;
	}
}
