/*
 * Shows the replies under a comment in CommentsActivity, storing the list in activity.commentes so
 * the activity and adapter share it. Placeholder nicknames are replaced with random names cached
 * by comment id, the list is ordered newest first, and both count views show its size before a
 * ChildCommentAdapter is bound to child_comments.
 */
package com.selvono.news;

import android.view.View;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.selvono.news.adapter.ChildCommentAdapter;
import com.selvono.news.app.MyApplication;
import com.selvono.news.util.RandomNamePicker;

class CommentReplyListener implements CyanRequestListener {
	final CommentsActivity activity;
	
	CommentReplyListener(CommentsActivity activity) {
		this.activity = activity;
	}
	
	public void showReplies(CommentReplyResp resp) {
    	// activity.commentes refers to the response's own list, so the replacements and sort below
    	// change that list in place.
    	activity.commentes = resp.comments;
    	for (Comment comment : activity.commentes) {
    		if (comment.passport.nickname.equals("示例账号")) {
    			if (!MyApplication.getInstance().getStringValues().containsKey(comment.comment_id)) {
    				comment.passport.nickname = RandomNamePicker.pickRandomName();
    				MyApplication.getInstance().putStringValue(comment.comment_id, comment.passport.nickname);
    			} else {
    				comment.passport.nickname = MyApplication.getInstance().getStringValue(comment.comment_id);
    			}
    		}
    	}
    	// 按创建时间从新到旧排序
    	for (int i = 0; i < activity.commentes.size(); i++) {
    		// For each position i, any later item with a newer time is swapped into i and becomes
    		// the new bar, so i ends up holding the newest remaining item. With times 3,7,5: i=0
    		// gives 7,3,5, and i=1 gives 7,5,3. Equal times are never swapped.
    		long createTime = activity.commentes.get(i).getCreate_time();
    		Comment temp = activity.commentes.get(i);
	    	for (int j = i; j < activity.commentes.size(); j++) {
	    		if (createTime < activity.commentes.get(j).getCreate_time()) {
	    			temp = activity.commentes.get(j);
	    			activity.commentes.set(j, activity.commentes.get(i));
	    			activity.commentes.set(i, temp);
	    			createTime = temp.getCreate_time();
	    		}
	    	}
    	}
    	// Both counters show how many replies were loaded.
    	activity.comment_number.setText(activity.commentes.size() + "");
		activity.action_comment_count.setText(activity.commentes.size() + "");
		activity.mAdapter = new ChildCommentAdapter(activity, activity.commentes, activity.topic_id);
		activity.child_comments.setAdapter(activity.mAdapter);
		// The end marker is only ever made visible here; with no replies its visibility is left
		// untouched.
		if (activity.commentes.size() > 0) {
			activity.no_more_data.setVisibility(View.VISIBLE);
		}        
	}

	@Override
	public void onRequestFailed(CyanException exception) {
		Toast.makeText(activity, exception.error_msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestSucceeded(Object response) {
		showReplies((CommentReplyResp)response);
	}
}
