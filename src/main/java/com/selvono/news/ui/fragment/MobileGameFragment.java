package com.selvono.news.ui.fragment;

import android.os.Bundle;

import com.selvono.news.list.NewsListFragment2;

/**
 * The 手游 tab of MainActivity: the list page NewsListFragment2 for that tab's arclist.
 */
public class MobileGameFragment extends NewsListFragment2 {

	public static MobileGameFragment newInstance(String arclist) {
		MobileGameFragment fragment = new MobileGameFragment();
		Bundle data = new Bundle();
		data.putString("text", "手游");
		data.putString("arclist", arclist);
		fragment.setArguments(data);
		return fragment;
	}
}
