/*
 * Caches the views of one comment_list_item row, so CommentAdapter finds them once per inflated
 * row and reuses them via the view tag when recycling.
 */
package com.selvono.news.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {
	TextView usernameView;
	TextView supportCountView;
	TextView commentNumberView;
	TextView timeView;
	TextView contentView;
	ImageView commentImageView;
	ImageView supportImageView;
	LinearLayout supportLayout;
	LinearLayout commentLayout;
}
