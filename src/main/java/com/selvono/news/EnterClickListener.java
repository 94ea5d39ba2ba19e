/*
 * The splash enter button starts MainActivity and finishes SplashActivity, so going back from the
 * main screen does not return to the guide.
 */
package com.selvono.news;

import android.content.Intent;
import android.view.View;

class EnterClickListener implements View.OnClickListener {
	final SplashActivity activity;
	
	EnterClickListener(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
