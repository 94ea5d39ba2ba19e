package com.selvono.news.ui.adapter;

import android.view.View;

import com.selvono.news.R;
import com.selvono.news.model.Comment;

/**
 * The like button of a comment row: counts one more like on the comment and shows the new count.
 */
class CommentClickListener implements View.OnClickListener {
	final CommentsAdapter adapter;
	final Comment comment;
	final ViewHolder holder;

	CommentClickListener(CommentsAdapter adapter, Comment comment, ViewHolder holder) {
		this.adapter = adapter;
		this.comment = comment;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		comment.setGood(String.valueOf(Integer.parseInt(comment.getGood()) + 1));
		holder.setText(R.id.btn_good, comment.getGood());
	}
}
