package com.selvono.news.ui.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Opens the soft keyboard on SearchActivity's search box once the screen is up.
 */
class SearchInputTask extends TimerTask {
	final SearchActivity activity;

	SearchInputTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.et_search, 0);
	}
}
