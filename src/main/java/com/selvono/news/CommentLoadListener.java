/*
 * Handles the first page of a topic's comments for ImgsCommentActivity, writing straight into that
 * activity's fields. It resets the page counter, records the topic id, shows either the list or
 * the empty view, and appends hot comments, then latest comments, to the shared commentList.
 * Comments carrying the fixed nickname literal get a random name that is cached in MyApplication
 * by comment id. When the total exceeds 20, it attaches the load-more footer and wires a
 * LoadMoreClickListener that pages onward from currentPage.
 */
package com.selvono.news;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.selvono.news.adapter.CommentAdapter;
import com.selvono.news.app.MyApplication;
import com.selvono.news.util.RandomNamePicker;

import java.util.List;

class CommentLoadListener implements CyanRequestListener {
	final ImgsCommentActivity commentActivity;
	final View footerView;
	
	CommentLoadListener(ImgsCommentActivity activity, View view) {
		this.commentActivity = activity;
		this.footerView = view;
	}
	
	public void bindTopicLoad(TopicLoadResp resp) {
    	// currentPage starts at 1 so that LoadMoreClickListener's pre-increment asks for page 2 on
    	// the first tap.
    	this.commentActivity.currentPage = 1;
    	this.commentActivity.topicId = resp.topic_id;
    	this.commentActivity.comment_count.setText(resp.cmt_sum + "条");
    	// With no comments the empty view shows and first_comment becomes clickable.
    	if (resp.cmt_sum == 0) {
    		this.commentActivity.comment_listview.setVisibility(View.GONE);
    		this.commentActivity.comment_view.setVisibility(View.VISIBLE);
    		this.commentActivity.first_comment.setClickable(true);
    	} else {
    		this.commentActivity.comment_listview.setVisibility(View.VISIBLE);
    		this.commentActivity.comment_view.setVisibility(View.GONE);
    		this.commentActivity.first_comment.setClickable(false);
    	}
    	List<Comment> hots = resp.hots;
    	List<Comment> lastCmts = resp.comments;
    	
    	// Either list may be null, which just skips it; hot comments go in first, so they head the
    	// list.
    	if (hots != null) {
    		for (Comment comment : hots) {
    			if (comment.passport.nickname.equals("示例账号")) {
    				// The first time a comment id is seen, a random name is picked and stored.
    				// Later loads reuse the stored name, so a given comment keeps the same
    				// nickname every time it is shown.
    				if (!MyApplication.getInstance().getStringValues().containsKey(comment.comment_id)) {
    					comment.passport.nickname = RandomNamePicker.pickRandomName();
    					MyApplication.getInstance().putStringValue(comment.comment_id, comment.passport.nickname);
    				} else {
    					comment.passport.nickname = MyApplication.getInstance().getStringValue(comment.comment_id);
    				}
    			}
    			// commentList is not cleared here, so entries are added onto whatever the activity
    			// already holds.
    			this.commentActivity.commentList.add(comment);
    		}
    	}
    	
    	if (lastCmts != null) {
    		for (Comment comment : lastCmts) {
    			if (comment.passport.nickname.equals("示例账号")) {
    				if (!MyApplication.getInstance().getStringValues().containsKey(comment.comment_id)) {
    					comment.passport.nickname = RandomNamePicker.pickRandomName();
    					MyApplication.getInstance().putStringValue(comment.comment_id, comment.passport.nickname);
    				} else {
    					comment.passport.nickname = MyApplication.getInstance().getStringValue(comment.comment_id);
    				}
    			}
    			this.commentActivity.commentList.add(comment);
    		}
    	}
    	// The adapter is built here but only bound at the end, so the footer is added before
    	// setAdapter, the order older ListView versions require for footers.
    	this.commentActivity.mAdapter = new CommentAdapter(this.commentActivity, this.commentActivity.commentList, this.commentActivity.topicId, this.commentActivity.article);
    	// 20 matches the page size LoadMoreClickListener requests. For example, cmt_sum 15 fits on
    	// one page and shows the end marker, while cmt_sum 35 hides it and attaches the footer for
    	// a second page.
    	if (resp.cmt_sum <= 20) {
    		// With an empty list the end marker is left as it was.
    		if (this.commentActivity.commentList.size() > 0) {
    			this.commentActivity.no_more_data.setVisibility(View.VISIBLE);
    		}
    	} else {
    		this.commentActivity.no_more_data.setVisibility(View.GONE);
    		// isReply stops the footer from being added twice on a later load; click_load_more is
    		// the footer in the list, which onResume removes.
    		if (!this.commentActivity.isReply) {
    			this.commentActivity.comment_listview.addFooterView(footerView);
    			this.commentActivity.isReply = true;
    			// The footer's views are looked up here and handed to LoadMoreClickListener, which
    			// swaps the spinner and label during each further page request.
    			this.commentActivity.click_load_more = ((RelativeLayout) this.footerView.findViewById(R.id.click_load_more));
    			ProgressBar progress_bar = (ProgressBar) this.footerView.findViewById(R.id.loading_comment);
    			TextView text_load = (TextView) this.footerView.findViewById(R.id.text_load);
    			this.commentActivity.click_load_more.setOnClickListener(new LoadMoreClickListener(this, progress_bar, text_load));
    		}
    	}
    	this.commentActivity.comment_listview.setAdapter(this.commentActivity.mAdapter);
    }

	@Override
	public void onRequestFailed(CyanException exception) {
		Toast.makeText(commentActivity, exception.error_msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestSucceeded(Object response) {
		bindTopicLoad((TopicLoadResp)response);
	}
}
