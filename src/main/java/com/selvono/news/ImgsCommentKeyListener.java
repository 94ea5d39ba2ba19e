/*
 * Closes the dialog it listens on when the back key reaches it and consumes that key; every other
 * key goes on to the default handling.
 */
package com.selvono.news;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ImgsCommentKeyListener implements DialogInterface.OnKeyListener {
	final ImgsCommentActivity activity;

	ImgsCommentKeyListener(ImgsCommentActivity activity) {
		this.activity = activity;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// 是否监听了按键事件和按下的是否是返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && dialog != null) {
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
