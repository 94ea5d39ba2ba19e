package com.selvono.news.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvono.news.db.SQLHelper;
import com.selvono.news.ui.widgets.CommonToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The old version's application statics. AppContext, the application class in the manifest,
 * extends this class, so getInstance returns the running AppContext.
 */
public class MyApplication extends Application {

	public static final int NETTYPE_NONE = 0;
	public static final int NETTYPE_WIFI = 1;
	public static final int NETTYPE_MOBILE = 2;

	private static MyApplication instance;

	private SQLHelper sqlHelper;

	/**
	 * Random nicknames given to Cyan comments, keyed by comment_id.
	 */
	private final Map<Long, String> stringValues = new HashMap<Long, String>();

	/**
	 * Like counts of the Cyan comments liked in this run, keyed by comment_id.
	 */
	private final Map<Long, Integer> intValues = new HashMap<Long, Integer>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * Returns NETTYPE_NONE (0) when no network is connected, else NETTYPE_WIFI or NETTYPE_MOBILE.
	 */
	public static int getNetworkType() {
		ConnectivityManager connectivityManager = (ConnectivityManager) instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected()) {
			return NETTYPE_NONE;
		}
		return networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NETTYPE_WIFI : NETTYPE_MOBILE;
	}

	public static void showToast(String message) {
		showToastFull(message, Toast.LENGTH_SHORT, 0, Gravity.BOTTOM);
	}

	/**
	 * Every toast of the app goes through here: icon 0 shows none, duration is a Toast length.
	 */
	public static void showToastFull(String message, int duration, int icon, int gravity) {
		CommonToast toast = new CommonToast(instance);
		toast.setMessage(message);
		toast.setMessageIc(icon);
		toast.setLayoutGravity(gravity);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * Sets up the shared universal-image-loader once; later calls leave it as it is.
	 */
	public static void initImageLoader(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public synchronized SQLHelper getSqlHelper() {
		if (sqlHelper == null) {
			sqlHelper = new SQLHelper(this);
		}
		return sqlHelper;
	}

	public Map<Long, String> getStringValues() {
		return stringValues;
	}

	public void putStringValue(long commentId, String value) {
		stringValues.put(commentId, value);
	}

	public String getStringValue(long commentId) {
		return stringValues.get(commentId);
	}

	public Map<Long, Integer> getIntValues() {
		return intValues;
	}

	public void putIntValue(long commentId, int value) {
		intValues.put(commentId, value);
	}

	public int getIntValue(long commentId) {
		return intValues.get(commentId);
	}
}
