package com.selvono.news.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvono.news.app.AppContext;

/**
 * The side menu's give_support entry opens this app's page in the installed app market so the
 * user can rate it.
 */
class GiveSupportClickListener implements View.OnClickListener {
	final MainActivity activity;

	GiveSupportClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName()));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppContext.showToast("未找到应用市场！");
		}
	}
}
