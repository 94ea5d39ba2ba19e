/*
 * Opens CommentsActivity for one top-level comment. The intent extras carry the comment from the
 * adapter's list, the adapter's article and topicId, and toChild set to true, under the keys
 * comment, article, topic_id and toChild.
 */
package com.selvono.news.adapter;

import android.content.Intent;
import android.view.View;

import com.selvono.news.CommentsActivity;

class OpenCommentClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final int position;

	OpenCommentClickListener(CommentAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View view) {
		Intent intent = new Intent(adapter.context,
				CommentsActivity.class);
		// getComment reads the list at click time, so the extra is whatever sits at the stored
		// position when the row is tapped.
		intent.putExtra("comment", adapter.getComment(position));
		intent.putExtra("article", adapter.article);
		intent.putExtra("topic_id", adapter.topicId);
		intent.putExtra("toChild", true);
		adapter.context.startActivity(intent);
	}

}
