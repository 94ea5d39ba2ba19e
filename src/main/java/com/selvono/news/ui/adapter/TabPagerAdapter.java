/*
 * The fragment list alone sets the page count, and tags only supplies titles, so tags needs at
 * least as many entries as fragments.
 */
package com.selvono.news.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvono.news.model.TagsBean;

import java.util.List;

/**
 * The main screen's tab pages: fragments[i] under the name of tags[i].
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;
	private final List<TagsBean> tags;

	/**
	 * Both lists are kept as given, not copied, so changing them later needs notifyDataSetChanged.
	 */
	public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TagsBean> tags) {
		super(fm);
		this.fragments = fragments;
		this.tags = tags;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tags.get(position).getName();
	}
}
