/*
 * Handles the reply to a top-level comment support request. A nonzero count marks the row
 * supported, increments support_count and stores it in MyApplication under comment_id, while a
 * zero count shows a toast. The count text is refreshed before the adapter rebinds. Failures show
 * a centred toast built from the custom_toast layout.
 */
package com.selvono.news.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.selvono.news.R;
import com.selvono.news.app.MyApplication;

class DingResponseListener implements CyanRequestListener {
	final DingClickListener clickListener;

	DingResponseListener(DingClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void handleDingResult(CommentActionResp resp) {
		if (resp.count != 0) {
			// support_count is incremented before putIntValue, so the map stores the new total,
			// which the rebind then reads in place of the server count.
			clickListener.holder.supportImageView
					.setImageResource(R.drawable.news_icon_good_pressed);
			clickListener.adapter.comments
					.get(clickListener.position).support_count++;
			clickListener.holder.supportLayout.setClickable(false);
			clickListener.holder.supportLayout.setEnabled(false);
			MyApplication.getInstance().putIntValue(
					clickListener.adapter.comments
							.get(clickListener.position).comment_id,
					clickListener.adapter.comments
							.get(clickListener.position).support_count);
		} else {
			MyApplication.showToast("点赞次数过多，请稍后再点！");
		}
		clickListener.holder.supportCountView.setText(""
				+ clickListener.adapter.comments
						.get(clickListener.position).support_count);
		clickListener.adapter.notifyDataSetChanged();
	}

	@Override
	public void onRequestFailed(CyanException e) {
		View layout = clickListener.adapter.inflater.inflate(R.layout.custom_toast, null);
		// An alpha of 220 out of 255 leaves the toast background about 86% opaque.
		layout.getBackground().setAlpha(220);
		ImageView image = (ImageView) layout.findViewById(R.id.img_toast);
		image.setImageResource(R.drawable.news_icon_dialog_fail);
		TextView text = (TextView) layout.findViewById(R.id.txt_toast);
		text.setText("点赞失败!");
		// A Toast made with new has no view of its own, so the inflated layout must be attached
		// with setView before show.
		Toast toast = new Toast(clickListener.adapter.context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void onRequestSucceeded(Object obj) {
		CommentActionResp resp = (CommentActionResp) obj;
		handleDingResult(resp);
	}
}
