package com.selvono.news;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the replies of the tapped comment, as OpenCommentClickListener does, and keeps the scroll
 * position so onResume can bring the list back to it.
 */
class ImgsCommentItemClickListener implements AdapterView.OnItemClickListener {
	final ImgsCommentActivity activity;

	ImgsCommentItemClickListener(ImgsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.childe_loaction = activity.scrollView.getScrollY();
		Intent intent = new Intent(activity, CommentsActivity.class);
		intent.putExtra("comment", activity.mAdapter.getComment(position));
		intent.putExtra("article", activity.article);
		intent.putExtra("topic_id", activity.topicId);
		intent.putExtra("toChild", true);
		activity.startActivity(intent);
	}
}
