package com.selvono.news;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;

/**
 * Sends the text of the post dialog as a comment on the topic, or as a reply to replyId when it is
 * above 0, and reloads the comments once it is taken.
 */
class ImgsCommentSubmitClickListener implements View.OnClickListener, CyanRequestListener {
	final ImgsCommentActivity activity;
	final LayoutInflater inflater;

	ImgsCommentSubmitClickListener(ImgsCommentActivity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public void onClick(View v) {
		activity.sdk.submitComment(activity.topicId, activity.contentText.getText().toString(), activity.replyId, this);
	}

	@Override
	public void onRequestSucceeded(Object response) {
		activity.dialog.dismiss();
		showToast(R.drawable.news_icon_dialog_success, "评论成功!");
		// The list is rebuilt from the first page, as CommentLoadListener appends to commentList.
		activity.commentList.clear();
		activity.loadComments();
	}

	@Override
	public void onRequestFailed(CyanException exception) {
		// The dialog stays open with the text, so it can be sent again.
		showToast(R.drawable.news_icon_dialog_fail, exception.error_msg);
	}

	private void showToast(int icon, String message) {
		View layout = inflater.inflate(R.layout.custom_toast, null);
		ImageView image = (ImageView) layout.findViewById(R.id.img_toast);
		image.setImageResource(icon);
		TextView text = (TextView) layout.findViewById(R.id.txt_toast);
		text.setText(message);
		Toast toast = new Toast(activity);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
