package com.selvono.news.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches one article row's views for all three layouts; kept as the row view's tag.
 */
class ItemViewHolder {
	// Layout with a single image on the left
	RelativeLayout root;
	ImageView icon;
	ImageView cover;
	TextView title;
	TextView subtitle;
	TextView time;
	TextView source;
	// Layout with three images
	LinearLayout footer;
	ImageView avatar;
	TextView author;
	TextView count;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	TextView text1;
	TextView text2;
	// Text-only layout
	LinearLayout bottom;
	ImageView photo;
	TextView label;
	TextView tag;
	TextView extra;
	TextView extra2;
}
