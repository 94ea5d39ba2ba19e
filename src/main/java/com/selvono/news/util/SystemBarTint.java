/*
 * Adds tint views behind translucent system bars on KitKat and later. The constructor decides
 * whether the status and navigation bars are translucent from theme attributes and window flags.
 * It then builds a SystemBarConfig for bar sizes and navigation bar placement, and adds a hidden,
 * semi-transparent black view to the decor view for each translucent bar. The two setters act only
 * on the status bar view, and only when it exists.
 */
package com.selvono.news.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTint {

    /**
     * Holds the "qemu.hw.mainkeys" property value, read once when the class loads. It is null
     * below KitKat or when the lookup fails, and this class never reads it.
     */
    static String hardwareKeysProp;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // SystemProperties is a hidden platform class, so its get method is reached by
                // reflection. Catching Throwable means any failure, from a missing class to a
                // denied access, just leaves the field null.
                Method getMethod = Class.forName("android.os.SystemProperties")
                                        .getDeclaredMethod("get", String.class);
                getMethod.setAccessible(true);
                hardwareKeysProp = (String)getMethod.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable t) {
                hardwareKeysProp = null;
            }
        }
    }

    private final SystemBarConfig config;
    private boolean statusBarTranslucent;
    private boolean navBarTranslucent;
    private View statusBarView;
    private View navBarView;
    private boolean statusBarVisible;

    /**
     * Below KitKat both flags stay false, so no views are added and the setters do nothing.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public SystemBarTint(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup)win.getDecorView();
        // Check translucent state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Check if translucency should be supported
            TypedArray attrs = activity.obtainStyledAttributes(new int[] {
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                // Read translucency attr values
                statusBarTranslucent = attrs.getBoolean(0, false);
                navBarTranslucent = attrs.getBoolean(1, false);
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                attrs.recycle();
            }
            // Window flags also enable translucency
            WindowManager.LayoutParams winParams = win.getAttributes();
            // Either source is enough: a theme attribute or a window flag set in code marks the
            // bar translucent.
            if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                statusBarTranslucent = true;
            }
            if ((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                navBarTranslucent = true;
            }
        }

        // The config receives the translucency values already settled above, so it must be built
        // after those checks.
        config = new SystemBarConfig(activity, statusBarTranslucent, navBarTranslucent);
        // With no navigation bar there is nothing to tint. Clearing the flag also stops
        // addStatusBarView from reserving a right margin.
        if (!config.hasNavBar()) {
            navBarTranslucent = false;
        }

        // Create bar tint views
        if (statusBarTranslucent) addStatusBarView(activity, decorViewGroup);
        if (navBarTranslucent)    addNavBarView(activity, decorViewGroup);
    }

    /**
     * Add a view for status bar tint
     */
    private void addStatusBarView(Context context, ViewGroup decorViewGroup) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // Navbar on the right: keep the status bar view clear of it
        if (navBarTranslucent && !config.isNavBarAtBottom()) {
            // For a navigation bar on the right that is 48 pixels wide, the status view gets a
            // 48-pixel right margin and ends where the navigation view begins.
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        // ARGB black with alpha 0x99, about 60 percent opaque.
        statusBarView.setBackgroundColor(0x99000000);
        // Starts GONE, and setStatusBarVisible(true) shows it. Nothing in this class makes the
        // navigation view visible.
        statusBarView.setVisibility(View.GONE);
        decorViewGroup.addView(statusBarView);
    }

    /**
     * Add a view for navigation bar tint
     */
    private void addNavBarView(Context context, ViewGroup decorViewGroup) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params;
        // At the bottom the view spans the full width at the navigation bar's height. On the right
        // it spans the full height at the bar's width.
        if (config.isNavBarAtBottom()) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(
                    config.getNavBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(0x99000000);
        navBarView.setVisibility(View.GONE);
        decorViewGroup.addView(navBarView);
    }

    /**
     * drawable is a resource id that replaces the tint colour. The guard matters because
     * statusBarView stays null when the status bar isn't translucent.
     */
    public void setStatusBarBackground(int drawable) {
        if (statusBarTranslucent){
            statusBarView.setBackgroundResource(drawable);
        }
    }

    public void setStatusBarVisible(boolean visible) {
        // The flag is recorded even when there is no view to show.
        statusBarVisible = visible;
        if (statusBarTranslucent) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
