/*
 * Opens ImgsCommentActivity for the current article with want_talk set to true, unlike
 * CommentOpenListener, which passes false; both use the same slide transition.
 */
package com.selvono.news;

import android.content.Intent;
import android.view.View;

class TalkCommentOpenListener implements View.OnClickListener {
	final ImgsDetailActivity activity;
	
	TalkCommentOpenListener(ImgsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent comment = new Intent(activity, ImgsCommentActivity.class);
    	comment.putExtra("article_comment", activity.article);
    	comment.putExtra("want_talk", true);
    	activity.startActivity(comment);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
