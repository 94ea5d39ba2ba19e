package com.selvono.news.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The side menu's about_us entry opens the about screen.
 */
class AboutUsClickListener implements View.OnClickListener {
	final MainActivity activity;

	AboutUsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AboutUsActivity.class));
	}
}
