package com.selvono.news.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes NewsDetailActivity's comment dialog; returning false still lets the default key
 * handling run.
 */
class CommentDialogKeyListener implements DialogInterface.OnKeyListener {
	final NewsDetailActivity activity;

	CommentDialogKeyListener(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.commentDialog != null) {
			activity.commentDialog.dismiss();
		}
		return false;
	}
}
