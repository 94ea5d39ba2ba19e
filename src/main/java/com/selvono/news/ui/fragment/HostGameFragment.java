package com.selvono.news.ui.fragment;

import android.os.Bundle;

import com.selvono.news.list.NewsListFragment;

/**
 * The 主机 tab of MainActivity: the list page NewsListFragment for that tab's arclist.
 */
public class HostGameFragment extends NewsListFragment {

	public static HostGameFragment newInstance(String arclist) {
		HostGameFragment fragment = new HostGameFragment();
		Bundle data = new Bundle();
		data.putString("text", "主机");
		data.putString("arclist", arclist);
		fragment.setArguments(data);
		return fragment;
	}
}
