package com.selvono.news.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvono.news.util.BitmapUtils;

/**
 * Shows the author image loaded for a single-image row in holder.authorImage, transformed like the
 * default image the adapter shows when the article has none.
 */
class AuthorImageLoadListener extends SimpleImageLoadingListener {
	final ArticleListAdapter adapter;
	final ItemViewHolder holder;

	AuthorImageLoadListener(ArticleListAdapter adapter, ItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		holder.authorImage.setImageBitmap(BitmapUtils.transform(loadedImage));
	}
}
