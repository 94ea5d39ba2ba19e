package com.selvono.news.ui.widgets;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the app's dialogs.
 */
public class DialogHelp {

	/**
	 * A spinning wait dialog with the given message; the caller shows it.
	 */
	public static ProgressDialog getWaitDialog(Context context, String message) {
		ProgressDialog waitDialog = new ProgressDialog(context);
		waitDialog.setMessage(message);
		return waitDialog;
	}
}
