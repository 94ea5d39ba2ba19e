package com.selvono.news;

import android.content.DialogInterface;

import com.selvono.news.util.ConnectionUtils;

class LauncherIconDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	LauncherIconDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // The check prevents a second home-screen shortcut; the dialog closes either way.
	    if (!ConnectionUtils.hasShortcut(activity.getApplicationContext())) {
	    	ConnectionUtils.addShortcut(activity.getApplicationContext(), R.drawable.ic_launcher);
	    }
	    dialog.dismiss();
	}
}
