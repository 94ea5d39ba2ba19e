package com.selvono.news.ui.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the reply dialog of the message list; returning false lets the default key
 * handling run too.
 */
class DialogKeyListener implements DialogInterface.OnKeyListener {
	final MessageAdapter adapter;

	DialogKeyListener(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && adapter.dialog != null) {
			adapter.dialog.dismiss();
		}
		return false;
	}
}
