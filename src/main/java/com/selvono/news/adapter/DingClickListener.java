/*
 * Sends a DING action when a top-level comment's support button is clicked, for the comment at the
 * stored position under the adapter's topicId. The DingResponseListener keeps this listener to
 * reach the row's holder.
 */
package com.selvono.news.adapter;

import android.view.View;

import com.sohu.cyan.android.sdk.api.CyanSdk.CommentActionType;

class DingClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final int position;
	final CommentViewHolder holder;

	DingClickListener(CommentAdapter adapter, int position,
			CommentViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(final View view) {
		adapter.cyanSdk.commentAction(adapter.topicId,
				adapter.comments.get(position).comment_id,
				CommentActionType.DING, new DingResponseListener(this));
	}

}
