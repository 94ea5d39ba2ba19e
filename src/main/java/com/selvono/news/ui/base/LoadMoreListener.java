package com.selvono.news.ui.base;

import com.selvono.news.ui.widgets.LoadMoreListView;

/**
 * Requests the next page of BaseDetailActivity's comments when the list reaches its end.
 */
class LoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
	final BaseDetailActivity<?> activity;

	LoadMoreListener(BaseDetailActivity<?> activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.page++;
		activity.loadComments();
	}
}
