/*
 * A dialog button handler for MainActivity that adds a home-screen shortcut with the launcher
 * icon, unless ShortcutUtils reports that one already exists, then closes the dialog.
 */
package com.selvono.news;

import android.content.DialogInterface;

import com.selvono.news.util.ShortcutUtils;

class LauncherIconDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;
	
	LauncherIconDialogListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	    if (!ShortcutUtils.hasShortcut(activity.getApplicationContext())) {
	    	ShortcutUtils.addShortcut(activity.getApplicationContext(), R.drawable.ic_launcher);
	    }
	    dialog.dismiss();
	}
}
