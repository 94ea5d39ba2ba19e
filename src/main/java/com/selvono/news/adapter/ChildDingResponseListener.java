/*
 * Handles the reply to a child comment support request. On success, a nonzero count marks the row
 * supported, increments the local support_count and records it in MyApplication under the
 * comment_id, while a zero count shows a toast. Either way, the count text is refreshed and the
 * adapter rebinds. On failure, it shows a centred toast with an error icon.
 */
package com.selvono.news.adapter;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.selvono.news.R;
import com.selvono.news.app.MyApplication;

class ChildDingResponseListener implements CyanRequestListener {
	final ChildDingClickListener clickListener;

	ChildDingResponseListener(ChildDingClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * The increment happens before putIntValue, so the stored value includes this support: for
	 * example, 4 becomes 5, 5 is stored, and the rebind from notifyDataSetChanged reads 5 from the
	 * map for this comment_id.
	 */
	public void handleDingResult(CommentActionResp resp) {
		// A count of 0 changes no state, so the button stays enabled and the count text below is
		// rewritten with the unchanged support_count.
		if (resp.count != 0) {
			clickListener.viewHolder.supportImageView
					.setImageResource(R.drawable.news_icon_good_pressed);
			clickListener.adapter.comments
					.get(clickListener.position).support_count++;
			clickListener.viewHolder.supportLayout.setClickable(false);
			clickListener.viewHolder.supportLayout.setEnabled(false);
			MyApplication.getInstance().putIntValue(
					clickListener.adapter.comments
							.get(clickListener.position).comment_id,
					clickListener.adapter.comments
							.get(clickListener.position).support_count);
		} else {
			MyApplication.showToast("点赞次数过多，请稍后再点！");
		}
		clickListener.viewHolder.supportCountView.setText(""
				+ clickListener.adapter.comments
						.get(clickListener.position).support_count);
		clickListener.adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFailed(CyanException e) {
		Toast toast = Toast.makeText(clickListener.adapter.context, "点赞失败!", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Casts the default toast view to LinearLayout; index 0 puts the icon before the text.
		// Where text toasts have no view, the text shows alone.
		LinearLayout toastView = (LinearLayout) toast.getView();
		ImageView imageCodeProject = new ImageView(clickListener.adapter.context);
		imageCodeProject.setImageResource(R.drawable.news_icon_dialog_fail);
		if (toastView != null)
			toastView.addView(imageCodeProject, 0);
		toast.show();
	}

	@Override
	public void onRequestSucceeded(Object obj) {
		// The SDK passes its reply as Object; any type other than CommentActionResp throws
		// ClassCastException here.
		CommentActionResp resp = (CommentActionResp) obj;
		handleDingResult(resp);
	}
}
