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
	RelativeLayout topLayout;
	ImageView leftImage;
	ImageView authorImage;
	TextView authorName;
	TextView articleTitle;
	TextView articleTime;
	TextView articleHot;
	// Layout with three images
	LinearLayout imageLayout;
	ImageView authorImage1;
	TextView authorName1;
	TextView articleTitle1;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	TextView articleTime1;
	TextView articleHot1;
	// Text-only layout
	LinearLayout textLayout;
	ImageView authorImage2;
	TextView authorName2;
	TextView articleTitle2;
	TextView articleTime2;
	TextView articleHot2;
}
