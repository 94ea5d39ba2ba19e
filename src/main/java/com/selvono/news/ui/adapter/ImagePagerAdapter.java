package com.selvono.news.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of prebuilt image views. On a preview screen a tap on a page closes the screen; the
 * gallery of an article (inArticle) has its own bar for that and keeps taps for itself.
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final Activity activity;
	private final List<ImageView> imageViews;
	private final boolean inArticle;

	public ImagePagerAdapter(Activity activity, List<ImageView> imageViews) {
		this(activity, imageViews, false);
	}

	public ImagePagerAdapter(Activity activity, List<ImageView> imageViews, boolean inArticle) {
		this.activity = activity;
		this.imageViews = imageViews;
		this.inArticle = inArticle;
	}

	@Override
	public int getCount() {
		return imageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageViews.get(position);
		if (!inArticle) {
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}
			});
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
