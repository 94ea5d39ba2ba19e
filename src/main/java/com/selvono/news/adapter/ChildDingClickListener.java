/*
 * Sends a DING comment action when a child comment's support button is clicked, for the comment at
 * the stored position under the adapter's topicId. The reply goes to a ChildDingResponseListener,
 * which keeps this listener to reach the adapter, position and holder.
 */
package com.selvono.news.adapter;

import android.view.View;

import com.sohu.cyan.android.sdk.api.CyanSdk.CommentActionType;

class ChildDingClickListener implements View.OnClickListener {
	final ChildCommentAdapter adapter;
	final int position;
	final ChildViewHolder viewHolder;

	ChildDingClickListener(ChildCommentAdapter adapter, int position,
			ChildViewHolder viewHolder) {
		this.adapter = adapter;
		this.position = position;
		this.viewHolder = viewHolder;
	}

	@Override
	public void onClick(final View view) {
		adapter.cyanSdk.commentAction(adapter.topicId,
				adapter.comments.get(position).comment_id,
				CommentActionType.DING, new ChildDingResponseListener(this));
	}

}
