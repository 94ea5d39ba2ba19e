package com.selvono.news.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The search button of MainActivity opens the search screen.
 */
class SearchClickListener implements View.OnClickListener {
	final MainActivity activity;

	SearchClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SearchActivity.class));
	}
}
