package com.selvono.news.ui.base;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives BaseDetailActivity's progress bar while the article page loads and hides it when done.
 */
class ContentWebChromeClient extends WebChromeClient {
	final BaseDetailActivity<?> activity;

	ContentWebChromeClient(BaseDetailActivity<?> activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (activity.mProgressBar != null) {
			activity.mProgressBar.setProgress(newProgress);
			activity.mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}
	}
}
