package com.selvono.news.ui.fragment;

import android.os.Bundle;

import com.selvono.news.list.NewsFragment;

/**
 * The 单机 tab of MainActivity: the list page NewsFragment for that tab's arclist.
 */
public class StandaloneGameFragment extends NewsFragment {

	public static StandaloneGameFragment newInstance(String arclist) {
		StandaloneGameFragment fragment = new StandaloneGameFragment();
		Bundle data = new Bundle();
		data.putString("text", "单机");
		data.putString("arclist", arclist);
		fragment.setArguments(data);
		return fragment;
	}
}
