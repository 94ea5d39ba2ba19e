package com.selvono.news.ui.fragment;

import android.os.Bundle;

import com.selvono.news.list.NewsListFragment3;

/**
 * The 推荐 tab of MainActivity: the list page NewsListFragment3 for that tab's arclist.
 */
public class RecommendFragment extends NewsListFragment3 {

	public static RecommendFragment newInstance(String arclist) {
		RecommendFragment fragment = new RecommendFragment();
		Bundle data = new Bundle();
		data.putString("text", "推荐");
		data.putString("arclist", arclist);
		fragment.setArguments(data);
		return fragment;
	}
}
