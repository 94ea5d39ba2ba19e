package com.selvono.news;

import android.view.View;
import android.widget.AdapterView;

import com.sohu.cyan.android.sdk.entity.Comment;

/**
 * Tapping a row answers it: the post dialog opens as a reply to that comment. The scroll position
 * is kept so onResume can bring the list back to it.
 */
class ImgsCommentItemClickListener implements AdapterView.OnItemClickListener {
	final ImgsCommentActivity activity;

	ImgsCommentItemClickListener(ImgsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.childe_loaction = activity.scrollView.getScrollY();
		Comment comment = activity.mAdapter.getComment(position);
		activity.replyId = comment.comment_id;
		activity.replyNick = comment.passport.nickname;
		activity.postComments();
	}
}
