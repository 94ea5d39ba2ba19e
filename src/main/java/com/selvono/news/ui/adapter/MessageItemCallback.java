/*
 * With a single layout, BaseListAdapter reports one view type and every message row maps to index
 * 0.
 */
package com.selvono.news.ui.adapter;

import com.selvono.news.R;
import com.selvono.news.model.Message;

/**
 * Every message row has the view_message_center layout.
 */
class MessageItemCallback implements BaseListAdapter.ItemCallback<Message> {

	private static final int[] LAYOUT_IDS = {R.layout.view_message_center};

	@Override
	public int[] getLayoutIds() {
		return LAYOUT_IDS;
	}

	/**
	 * Must stay an entry of LAYOUT_IDS, else the row's view type becomes IGNORE_ITEM_VIEW_TYPE.
	 */
	@Override
	public int getLayoutId(Message message) {
		return R.layout.view_message_center;
	}
}
