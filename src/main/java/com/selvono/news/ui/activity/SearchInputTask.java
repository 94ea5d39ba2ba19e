package com.selvono.news.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Opens the soft keyboard on SearchActivity's search box once the screen is up, then cancels the
 * timer that ran it.
 */
class SearchInputTask extends TimerTask {
	final SearchActivity activity;
	final Timer timer;

	SearchInputTask(SearchActivity activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.et_search, 0);
		timer.cancel();
	}
}
