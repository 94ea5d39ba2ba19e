/*
 * Calls the detail activity's postShare with the WEIXIN target, then closes the share dialog.
 */
package com.selvono.news;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinShareClickListener implements View.OnClickListener {
	final ShareDialogClickListener shareHolder;
	
	WeixinShareClickListener(ShareDialogClickListener shareHolder) {
		this.shareHolder = shareHolder;
	}

	@Override
	public void onClick(View view) {
        this.shareHolder.activity.postShare(SHARE_MEDIA.WEIXIN);
        this.shareHolder.activity.dialog.dismiss();
	}
}
