package com.selvono.news.ui.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows BaseDetailActivity's content state once the article page has been rendered.
 */
class ContentWebViewClient extends WebViewClient {
	final BaseDetailActivity<?> activity;

	ContentWebViewClient(BaseDetailActivity<?> activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.mMultiStateView != null) {
			activity.mMultiStateView.setViewState(0);
		}
	}
}
