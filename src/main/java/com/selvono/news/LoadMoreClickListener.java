/*
 * Requests the next page of the topic's comments when the load-more footer is tapped, showing the
 * spinner in place of the label while the request runs.
 */
package com.selvono.news;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

class LoadMoreClickListener implements View.OnClickListener {
	final CommentLoadListener parentListener;
    final ProgressBar progressBar;
    final TextView loadText;
    
    LoadMoreClickListener(CommentLoadListener listener, ProgressBar bar, TextView view) {
    	this.parentListener = listener;
    	this.progressBar = bar;
    	this.loadText = view;
    }
    
    public void onClick(View view) {
    	progressBar.setVisibility(View.VISIBLE);
    	loadText.setVisibility(View.GONE);
		// The page advances before the request; LoadMoreResultListener steps it back if the
		// request fails.
		parentListener.commentActivity.currentPage++;
		parentListener.commentActivity.sdk.getTopicComments(parentListener.commentActivity.topicId, 20, parentListener.commentActivity.currentPage, null, "", 0, 0, new LoadMoreResultListener(this));
	}
}
