package com.selvono.news.ui.activity;

import android.support.v4.view.ViewPager;

import com.selvono.news.R;
import com.selvono.news.model.DetailModel;

import java.util.List;

/**
 * Keeps ImageDetailActivity's header in step with the shown picture: the 1-based counter and that
 * picture's title, subtitle and text (the app name when it has none), as onDataLoaded shows them
 * for the first one.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageDetailActivity activity;
	final List<DetailModel> items;

	PageChangeListener(ImageDetailActivity activity, List<DetailModel> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		DetailModel item = items.get(position);
		activity.page_size.setText((position + 1) + "/" + items.size());
		activity.main_title.setText(item.getArticle_title());
		activity.time.setText(item.getSubtitle());
		activity.from.setText(item.getArticle_content() == null
				? activity.getResources().getString(R.string.app_name) : item.getArticle_content());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
