package com.selvono.news.ui.activity;

import android.content.Intent;
import android.view.View;

import com.selvono.news.app.AppContext;
import com.selvono.news.ui.widgets.MainTools;

/**
 * The side menu's my_collection entry. The collection belongs to the logged-in user, so a
 * logged-out user is sent to the entry screen.
 */
class CollectionClickListener implements View.OnClickListener {
	final MainActivity activity;

	CollectionClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppContext.getInstance().isLoggedIn()) {
			MainTools.showEnterActivity(activity, EnterActivity.TYPE_LOGIN_REQUIRED);
			AppContext.showToast("请先登录！");
		} else {
			activity.startActivity(new Intent(activity, CollectionActivity.class));
		}
	}
}
