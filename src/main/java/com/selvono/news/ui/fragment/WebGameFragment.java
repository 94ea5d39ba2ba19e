package com.selvono.news.ui.fragment;

import android.os.Bundle;

import com.selvono.news.list.NewsListFragmentTwo;

/**
 * The 网游 tab of MainActivity: the list page NewsListFragmentTwo for that tab's arclist.
 */
public class WebGameFragment extends NewsListFragmentTwo {

	public static WebGameFragment newInstance(String arclist) {
		WebGameFragment fragment = new WebGameFragment();
		Bundle data = new Bundle();
		data.putString("text", "网游");
		data.putString("arclist", arclist);
		fragment.setArguments(data);
		return fragment;
	}
}
