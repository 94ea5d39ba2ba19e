package com.selvono.news.ui.activity;

import com.selvono.news.ui.widgets.LoadMoreListView;

/**
 * Loads the next page of the current search when SearchActivity's list reaches its end.
 */
class SearchLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
	final SearchActivity activity;

	SearchLoadMoreListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pageIndex++;
		activity.doSearch();
	}
}
