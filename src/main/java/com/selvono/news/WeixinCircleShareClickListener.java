/*
 * Calls the detail activity's postShare with the WEIXIN_CIRCLE target, then closes the share
 * dialog.
 */
package com.selvono.news;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class WeixinCircleShareClickListener implements View.OnClickListener {
	final ShareDialogClickListener shareHolder;
	
	WeixinCircleShareClickListener(ShareDialogClickListener shareHolder) {
		this.shareHolder = shareHolder;
	}

	@Override
	public void onClick(View view) {
		this.shareHolder.activity.postShare(SHARE_MEDIA.WEIXIN_CIRCLE);
		this.shareHolder.activity.dialog.dismiss();
	}
}
