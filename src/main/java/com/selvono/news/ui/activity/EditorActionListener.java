package com.selvono.news.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done action on LoginActivity's password field logs in, as the login button does.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	EditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.attemptLogin();
			handled = true;
		}
		return handled;
	}
}
