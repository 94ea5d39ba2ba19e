/*
 * A timer task that scrolls the comment page's scrollView down to childe_loaction, keeping the
 * horizontal offset at zero.
 */
package com.selvono.news;

import java.util.TimerTask;

class ScrollToChildTask extends TimerTask {
	final ImgsCommentActivity activity;
	
	ScrollToChildTask(ImgsCommentActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
    	activity.scrollView.scrollTo(0, activity.childe_loaction);
    }
}
