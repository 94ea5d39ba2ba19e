package com.selvono.news.interfaces;

/**
 * A screen that dismisses the loading dialog it shows.
 */
public interface DialogController {

	void dismissLoadingDialog();
}
