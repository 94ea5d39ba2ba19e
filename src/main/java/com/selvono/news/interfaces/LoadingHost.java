package com.selvono.news.interfaces;

import android.app.ProgressDialog;

/**
 * A screen that shows a loading dialog: with the default message, a message resource or a text.
 */
public interface LoadingHost {

	ProgressDialog showLoadingDialog();

	ProgressDialog showLoadingDialog(int resid);

	ProgressDialog showLoadingDialog(String message);
}
