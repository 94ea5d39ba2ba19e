package com.selvono.news.ui.activity;

import android.view.View;

import com.selvono.news.app.AppContext;
import com.selvono.news.ui.widgets.MainTools;

/**
 * The side menu's avatar opens the entry screen (login, register, third-party login) while no
 * user is logged in.
 */
class AvatarClickListener implements View.OnClickListener {
	final MainActivity activity;

	AvatarClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppContext.getInstance().isLoggedIn()) {
			MainTools.showEnterActivity(activity, EnterActivity.TYPE_LOGIN_REQUIRED);
		}
	}
}
