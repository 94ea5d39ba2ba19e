package com.selvono.news.view;

import com.selvono.news.ui.widgets.LoadMoreListView.OnLoadMoreListener;

/**
 * Load-more callback of the list screens. LoadMoreListView calls onLoadMore when the list is
 * scrolled to its last row.
 */
public interface LoadMoreListener extends OnLoadMoreListener {
}
