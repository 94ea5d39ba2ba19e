/*
 * Receives the result of a topic load request for ImgsDetailActivity and turns the returned
 * comment total into the visibility and text of its comment count badge. A failed request shows
 * the SDK error message in a short toast instead.
 */
package com.selvono.news;

import android.view.View;
import android.widget.Toast;

import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

class CommentCountListener implements CyanRequestListener {
	final ImgsDetailActivity activity;
	
	CommentCountListener(ImgsDetailActivity activity) {
		this.activity = activity;
	}
	
	public void showCommentCount(TopicLoadResp resp){
        // A total of zero or less hides the badge rather than showing 0.
        if (resp.cmt_sum > 0) {
            activity.action_comment_count.setVisibility(View.VISIBLE);
            activity.action_comment_count.setText(resp.cmt_sum+"");
        }else{
            activity.action_comment_count.setVisibility(View.GONE);
        }
    }

	@Override
	public void onRequestFailed(CyanException exception) {
		Toast.makeText(activity, exception.error_msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRequestSucceeded(Object response) {
		showCommentCount((TopicLoadResp)response);
	}
}
