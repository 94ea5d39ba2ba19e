// Stand-in for Umeng social (com.umeng.socialize.UMShareAPI), which no registry serves. No
// platform app is called: doOauthVerify answers onComplete on the main thread with the data a
// sign-in gives, a "uid" for that platform (made once per install and kept in shared preferences,
// so a platform signs in as the same user each time) and a "name".
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
	private static final String PREFERENCES = "umeng_socialize_stand_in";
	private static final int ACTION_AUTHORIZE = 0;

	private final SharedPreferences preferences;

	private UMShareAPI(Context context) {
		preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static UMShareAPI get(Context context) {
		return new UMShareAPI(context);
	}

	public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		String uid = preferences.getString(platform.name(), null);
		if (uid == null) {
			uid = UUID.randomUUID().toString().replace("-", "");
			preferences.edit().putString(platform.name(), uid).commit();
		}
		final Map<String, String> data = new HashMap<String, String>();
		data.put("uid", uid);
		data.put("name", platform.name().toLowerCase(Locale.US) + "_" + uid.substring(0, 8));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(platform, ACTION_AUTHORIZE, data);
			}
		});
	}

	/** No platform app is started here, so no result ever needs finishing. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
