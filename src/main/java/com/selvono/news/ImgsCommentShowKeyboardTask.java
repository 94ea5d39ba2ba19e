/*
 * Timer task that asks the input method service to show the soft keyboard for the comment editor;
 * postComments schedules it 100 ms after showing the dialog.
 */
package com.selvono.news;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ImgsCommentShowKeyboardTask extends TimerTask {
	final ImgsCommentActivity activity;

	ImgsCommentShowKeyboardTask(ImgsCommentActivity activity) {
		this.activity = activity;
	}

	public void run() {
		InputMethodManager inputManager =
				(InputMethodManager) activity.contentText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.contentText, 0);
	}
}
