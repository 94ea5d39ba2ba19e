package com.selvono.news.ui.activity;

import android.os.Handler;
import android.os.Message;

import cn.smssdk.EventHandler;

/**
 * Forwards SMSSDK events of BindPhoneActivity to its Handler: event in arg1, result in arg2 and
 * data in obj, the slots handleMessage reads them from.
 */
class SmsEventListener extends EventHandler {
	final BindPhoneActivity activity;
	final Handler handler;

	SmsEventListener(BindPhoneActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		Message msg = new Message();
		msg.arg1 = event;
		msg.arg2 = result;
		msg.obj = data;
		handler.sendMessage(msg);
	}
}
