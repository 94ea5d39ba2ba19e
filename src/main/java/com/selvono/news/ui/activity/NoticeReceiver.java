package com.selvono.news.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvono.news.R;
import com.selvono.news.app.AppContext;

/**
 * Keeps MainActivity's side menu in step with the replays.action broadcasts: a new notice shows
 * the message marks, a logout resets the avatar and name, and photo or name updates reload them
 * from the settings.
 */
class NoticeReceiver extends BroadcastReceiver {
	final MainActivity activity;

	NoticeReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("replays.action.APPWIDGET_UPDATE".equals(action)) {
			activity.messageStatusView.setVisibility(View.VISIBLE);
			activity.notify_message.setVisibility(View.VISIBLE);
		} else if ("replays.action.LOGOUT".equals(action)) {
			activity.profileImage.setImageResource(R.drawable.default_avatar);
			activity.usernameView.setText("请先登录!");
		} else if ("replays.action.PHOTO_UPDATE".equals(action)) {
			// Same fresh load as initViews: the timestamp skips both caches.
			Glide.with(activity)
					.load(AppContext.getInstance().getSetting("user.avatar") + "?" + System.currentTimeMillis())
					.asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
					.skipMemoryCache(true).centerCrop().into(new AvatarTarget(activity));
		} else if ("replays.action.NAME_UPDATE".equals(action)) {
			activity.usernameView.setText(AppContext.getInstance().getSetting("user.username"));
		}
	}
}
