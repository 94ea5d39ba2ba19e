/*
 * Receives each further page of comments for ImgsCommentActivity, restoring the footer label and
 * appending the page to the shared commentList. A page shorter than 20 is treated as the last one:
 * the footer is detached, isReply is cleared so a later first-page load may attach it again, and
 * the end marker is shown.
 */
package com.selvono.news;

import android.view.View;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.selvono.news.adapter.CommentAdapter;
import com.selvono.news.app.MyApplication;

class LoadMoreResultListener implements CyanRequestListener {
	final LoadMoreClickListener parent;
	
	LoadMoreResultListener(LoadMoreClickListener listener) {
		this.parent = listener;
	}
	
	public void appendComments(TopicCommentsResp resp) {
  		parent.progressBar.setVisibility(View.GONE);
  		parent.loadText.setVisibility(View.VISIBLE);
  		// With 35 comments, page 1 holds 20 and page 2 returns 15, so the footer goes. An exact
  		// multiple of 20, such as 40, only ends when a further empty page comes back.
  		if (resp.comments.size() < 20) {
  			parent.parentListener.commentActivity.comment_listview.removeFooterView(parent.parentListener.footerView);
  			parent.parentListener.commentActivity.isReply = false;
  			parent.parentListener.commentActivity.no_more_data.setVisibility(View.VISIBLE);
  		}

  		// With an empty page the loop body never runs, so the adapter from the previous load stays
  		// bound.
  		for (Comment comment : resp.comments) {
    		parent.parentListener.commentActivity.commentList.add(comment);
    		parent.parentListener.commentActivity.mAdapter = new CommentAdapter(parent.parentListener.commentActivity, parent.parentListener.commentActivity.commentList, parent.parentListener.commentActivity.topicId, parent.parentListener.commentActivity.article);
    		parent.parentListener.commentActivity.mAdapter.notifyDataSetChanged();
    		parent.parentListener.commentActivity.comment_listview.setAdapter(parent.parentListener.commentActivity.mAdapter);
    	}
	}

	@Override
	public void onRequestFailed(CyanException exception) {
		MyApplication.showToast(exception.error_msg);
		// Puts the footer back and the page back, so a further click asks for the same page.
		parent.progressBar.setVisibility(View.GONE);
		parent.loadText.setVisibility(View.VISIBLE);
		parent.parentListener.commentActivity.currentPage--;
	}

	@Override
	public void onRequestSucceeded(Object response) {
		appendComments((TopicCommentsResp)response);
	}
}
