/*
 * Mirrors WebView loading progress on ImgsDetailActivity's progress bar. Any value below 100 shows
 * the bar at that percentage, and 100 hides it, so a later page load shows it again.
 */
package com.selvono.news;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final ImgsDetailActivity activity;
	
	ProgressChromeClient(ImgsDetailActivity activity) {
		this.activity = activity;
	}

	@Override	
	public void onProgressChanged(WebView view, int progress) {
	    if(progress == 100) {
	        activity.mProgress.setVisibility(View.GONE);
	    } else {
	        activity.mProgress.setVisibility(View.VISIBLE);
	        activity.mProgress.setProgress(progress);
	    }
	    super.onProgressChanged(view, progress);
	}
}
