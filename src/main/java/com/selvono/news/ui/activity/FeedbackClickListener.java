package com.selvono.news.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The side menu's feedback entry opens the feedback form.
 */
class FeedbackClickListener implements View.OnClickListener {
	final MainActivity activity;

	FeedbackClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FeedbackActivity.class));
	}
}
