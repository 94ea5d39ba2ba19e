package com.selvono.news.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selvono.news.R;

/**
 * Display options of the article list's universal-image-loader: cached in memory and on disk,
 * with the default picture while loading and when a picture is missing or fails.
 */
public class DisplayOptionsFactory {

	public static DisplayImageOptions create() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_img)
				.showImageForEmptyUri(R.drawable.default_img)
				.showImageOnFail(R.drawable.default_img)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}
}
