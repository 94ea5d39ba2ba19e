package com.selvono.news.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of the tab screens: the app's LoadMoreListView with the names its callers use to end a
 * load more.
 */
public class LoadMoreListView extends com.selvono.news.ui.widgets.LoadMoreListView {

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void finishLoading() {
		onLoadMoreComplete();
	}

	public void onLoadComplete() {
		onLoadMoreComplete();
	}

	public void loadMoreComplete() {
		onLoadMoreComplete();
	}
}
