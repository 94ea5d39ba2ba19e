package com.selvono.news.interf;

import android.app.ProgressDialog;

/**
 * A screen that shows and hides its wait dialog.
 */
public interface DialogController {

	ProgressDialog showLoadingDialog();

	ProgressDialog showWaitDialogById(int messageResId);

	ProgressDialog showWaitDialogWithText(String message);

	void hideWaitDialog();
}
