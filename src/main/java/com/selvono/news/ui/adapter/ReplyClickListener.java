package com.selvono.news.ui.adapter;

import android.view.View;

import com.selvono.news.model.Message;

/**
 * The reply button of a message row: opens the comment dialog to reply to that message.
 */
class ReplyClickListener implements View.OnClickListener {
	final MessageAdapter adapter;
	final Message message;

	ReplyClickListener(MessageAdapter adapter, Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.showCommentDialog(adapter.context, message);
	}
}
