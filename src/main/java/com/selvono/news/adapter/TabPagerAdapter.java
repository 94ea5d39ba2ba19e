/*
 * Serves a pager's pages from a prebuilt fragment list and takes each page's title from the
 * channel at the same index. The two lists run in parallel. getCount uses fragments only, so
 * channels needs at least as many entries for getPageTitle to succeed.
 */
package com.selvono.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvono.news.model.ChannelItem;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;
	private ArrayList<ChannelItem> channels;

	public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<ChannelItem> channels) {
		super(fm);
		this.fragments = fragments;
		this.fragmentManager = fm;
		this.channels = channels;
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
		return channels.get(position).getName();
	}
}
