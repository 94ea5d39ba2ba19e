package com.selvono.news;

import android.view.View;

class ImgsCommentPostClickListener implements View.OnClickListener {
	final ImgsCommentActivity activity;

	ImgsCommentPostClickListener(ImgsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// first_comment is clickable only while the topic has no comments.
		activity.postComments();
	}
}
