package com.selvono.news.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * The stack of open screens: each base activity adds itself on create and pops itself on back.
 */
public class AppManager {

	private static AppManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public static AppManager getAppManager() {
		return getInstance();
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Removes the top screen from the stack; the screen finishes itself.
	 */
	public void popActivity() {
		if (!activityStack.isEmpty()) {
			activityStack.pop();
		}
	}

	/**
	 * Removes the top screen from the stack and finishes it.
	 */
	public void finishActivity() {
		if (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	public void finishAllActivity() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}

	/**
	 * Leaves the app by finishing every screen on the stack.
	 */
	public void appExit(Context context) {
		finishAllActivity();
	}
}
