package com.selvono.news.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a screen to the NoticeService for as long as the screen lives.
 */
public class ServiceLauncher {

	private static final Map<Context, ServiceConnection> connections = new HashMap<Context, ServiceConnection>();

	public static void bind(Context context) {
		ServiceConnection connection = new NoticeConnection();
		if (context.bindService(new Intent(context, NoticeService.class), connection,
				Context.BIND_AUTO_CREATE)) {
			connections.put(context, connection);
		}
	}

	/**
	 * Unbinds the screen if bind succeeded; unbinding a connection that is not bound throws.
	 */
	public static void unbind(Context context) {
		ServiceConnection connection = connections.remove(context);
		if (connection != null) {
			context.unbindService(connection);
		}
	}

	/**
	 * Stops the NoticeService in case it still runs.
	 */
	public static void release(Context context) {
		context.stopService(new Intent(context, NoticeService.class));
	}

	/**
	 * The service is used only for its lifetime, so its binder is not kept.
	 */
	static class NoticeConnection implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	}
}
