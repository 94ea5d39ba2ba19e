/*
 * Opens ImgsCommentActivity for the current article in read mode, passing the article under
 * "article_comment" with want_talk false, and slides the new screen in from the right.
 */
package com.selvono.news;

import android.content.Intent;
import android.view.View;

class CommentOpenListener implements View.OnClickListener {
	final ImgsDetailActivity activity;
	
	CommentOpenListener(ImgsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent comment = new Intent(activity, ImgsCommentActivity.class);
    	comment.putExtra("article_comment", activity.article);
    	comment.putExtra("want_talk", false);
    	activity.startActivity(comment);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
