package com.selvono.news.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;

/**
 * Bound by the home screen while it lives. When it starts it asks the server for the signed-in
 * user's messages; if there are any, MainActivity's NoticeReceiver is told through the
 * replays.action.APPWIDGET_UPDATE broadcast and shows the message marks.
 */
public class NoticeService extends Service {

	public static final String ACTION_NOTICE = "replays.action.APPWIDGET_UPDATE";

	private final IBinder binder = new Binder();

	@Override
	public void onCreate() {
		super.onCreate();
		if (AppContext.getInstance().isLoggedIn()) {
			ApiClient2.getMessages(1, 20, new MessageNoticeHandler(this));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	void sendNotice() {
		Intent notice = new Intent(ACTION_NOTICE);
		notice.setPackage(getPackageName());
		sendBroadcast(notice);
	}
}
