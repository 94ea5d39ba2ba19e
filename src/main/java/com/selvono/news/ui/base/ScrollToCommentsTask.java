package com.selvono.news.ui.base;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Scrolls BaseDetailActivity to its comments, for screens opened from a reply. It runs on the
 * Timer's thread, so the scroll is posted to the UI thread, then cancels that timer.
 */
class ScrollToCommentsTask extends TimerTask {
	final BaseDetailActivity<?> activity;
	final Timer timer;

	ScrollToCommentsTask(BaseDetailActivity<?> activity, Timer timer) {
		this.activity = activity;
		this.timer = timer;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.container != null) {
					activity.container.scrollToSecondView();
				}
			}
		});
		timer.cancel();
	}
}
