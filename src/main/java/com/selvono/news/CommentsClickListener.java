package com.selvono.news;

import android.content.Intent;
import android.view.View;

class CommentsClickListener implements View.OnClickListener {
	final CommentsActivity activity;
	
	CommentsClickListener(CommentsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
    	Intent exitCmts = new Intent();
    	// getCommentUrl, when present, is parsed as an int, so a non-numeric value throws. Both
    	// branches go back to ImgsDetailActivity; only when both conditions hold is "ExitImagesPage"
    	// sent.
    	if (activity.article.getCommentUrl() != null && Integer.parseInt(activity.article.getCommentUrl()) > 0 && activity.article.getTitle().equals("5")) {
    		Intent back_comments = new Intent(activity, ImgsDetailActivity.class);
      		back_comments.putExtra("news", activity.article);
      		activity.startActivity(back_comments);
      		exitCmts.setAction("ExitImagesPage");
    	} else {
    		Intent back_details = new Intent(activity, ImgsDetailActivity.class);
      		back_details.putExtra("news", activity.article);
      		activity.startActivity(back_details);
      		exitCmts.setAction("ExitPage");
    	}
    	
    	// Sent after the new page has started; the action matches the page type just opened.
    	activity.sendBroadcast(exitCmts);
    	activity.finish();
    	// A slide-back transition; it must follow finish to take effect.
    	activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
