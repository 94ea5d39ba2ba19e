package com.selvono.news.ui.activity;

import android.content.Intent;
import android.view.View;

import com.selvono.news.app.AppContext;
import com.selvono.news.ui.widgets.MainTools;

/**
 * The side menu's message center entry. Messages belong to the logged-in user, so a logged-out
 * user is sent to the entry screen. Opening the messages clears the new-message marks.
 */
class MessageCenterClickListener implements View.OnClickListener {
	final MainActivity activity;

	MessageCenterClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!AppContext.getInstance().isLoggedIn()) {
			MainTools.showEnterActivity(activity, EnterActivity.TYPE_LOGIN_REQUIRED);
			AppContext.showToast("请先登录！");
		} else {
			activity.messageStatusView.setVisibility(View.GONE);
			activity.notify_message.setVisibility(View.GONE);
			activity.startActivity(new Intent(activity, MessageActivity.class));
		}
	}
}
