/*
 * Serves a fixed list of prebuilt views to the splash ViewPager, one per page. instantiateItem
 * adds the view at a position to the container and returns that same view as the page key. This is
 * why isViewFromObject can compare by identity and destroyItem can remove by position.
 */
package com.selvono.news;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class GuidePagerAdapter extends PagerAdapter {
	private List<View> views;
	final SplashActivity activity;
	
	public GuidePagerAdapter(SplashActivity activity, List views) {
		this.activity = activity;
		this.views = views;
	}
	// 销毁position位置的界面
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(this.views.get(position));	
	}
	// 获得当前界面数
	@Override
	public int getCount() {
		return this.views.size();
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(this.views.get(position));	
		return this.views.get(position);
	}
	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
