/*
 * Closes the share dialog that ShareDialogClickListener last stored on the activity, without
 * sharing anything.
 */
package com.selvono.news;

import android.view.View;

class ShareDialogCancelListener implements View.OnClickListener {
	final ShareDialogClickListener shareHolder;
	
	ShareDialogCancelListener(ShareDialogClickListener shareHolder) {
		this.shareHolder = shareHolder;
	}

	@Override
	public void onClick(View v) {
		shareHolder.activity.dialog.dismiss();
	}
}
