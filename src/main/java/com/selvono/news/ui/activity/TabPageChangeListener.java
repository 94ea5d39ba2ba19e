package com.selvono.news.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.selvono.news.R;

/**
 * Highlights the selected tab of MainActivity's strip the way setupTabs highlights the first one:
 * the selected tab is red at 17sp and the others are black at 14sp.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;

	TabPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.tabContainer.getChildCount(); i++) {
			TextView tab = (TextView) activity.tabContainer.getChildAt(i);
			if (i == position) {
				tab.setTextColor(activity.getResources().getColor(R.color.red_3));
				tab.setTextSize(17);
			} else {
				tab.setTextColor(activity.getResources().getColor(R.color.black));
				tab.setTextSize(14);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
