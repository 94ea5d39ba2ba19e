/*
 * Builds and shows the share dialog when the share action is tapped, and wires its three controls:
 * two share images and a cancel text. Each child listener is given this object, so it can reach
 * the activity to post the share and dismiss the dialog.
 */
package com.selvono.news;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

class ShareDialogClickListener implements View.OnClickListener {
	final ImgsDetailActivity activity;
	
	ShareDialogClickListener(ImgsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        // 加载对话框视图
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.share_dialog_item, null);
        // Every tap creates a new Dialog and overwrites activity.dialog; the child listeners read
        // that field when clicked, so they dismiss the newest one.
        activity.dialog = new Dialog(activity, R.style.Dialog); // 创建Dialog并设置样式主题
        activity.dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.dialog.show();
        
        ImageView wechatShare = (ImageView) dialogView.findViewById(R.id.wechat_share_img);
        ImageView friendShare = (ImageView) dialogView.findViewById(R.id.friend_share_img);
        TextView cancelShare = (TextView) dialogView.findViewById(R.id.tx_cancel_share);
        cancelShare.setOnClickListener(new ShareDialogCancelListener(this));
        wechatShare.setOnClickListener(new WeixinShareClickListener(this));
        friendShare.setOnClickListener(new WeixinCircleShareClickListener(this));
    }
}
