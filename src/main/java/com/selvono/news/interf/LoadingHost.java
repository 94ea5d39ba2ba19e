package com.selvono.news.interf;

/**
 * A screen that builds its views, then loads its data.
 */
public interface LoadingHost {

	void initViews();

	void initData();
}
