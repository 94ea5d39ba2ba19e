/*
 * Caches the views of one child comment row, so ChildCommentAdapter finds them once per inflated
 * row and reuses them through the view tag.
 */
package com.selvono.news.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ChildViewHolder {
	TextView usernameView;
	TextView supportCountView;
	TextView timeView;
	TextView contentView;
	ImageView supportImageView;
	LinearLayout supportLayout;
}
