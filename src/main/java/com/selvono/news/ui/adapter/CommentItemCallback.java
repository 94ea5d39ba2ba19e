/*
 * With a single layout, BaseListAdapter reports one view type and every comment row maps to index
 * 0.
 */
package com.selvono.news.ui.adapter;

import com.selvono.news.R;
import com.selvono.news.model.Comment;

/**
 * Every comment row has the view_comment_item layout.
 */
class CommentItemCallback implements BaseListAdapter.ItemCallback<Comment> {

	private static final int[] LAYOUT_IDS = {R.layout.view_comment_item};

	@Override
	public int[] getLayoutIds() {
		return LAYOUT_IDS;
	}

	/**
	 * Must stay an entry of LAYOUT_IDS, else the row's view type becomes IGNORE_ITEM_VIEW_TYPE.
	 */
	@Override
	public int getLayoutId(Comment comment) {
		return R.layout.view_comment_item;
	}
}
