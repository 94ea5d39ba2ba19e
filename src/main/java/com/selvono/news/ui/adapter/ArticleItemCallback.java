package com.selvono.news.ui.adapter;

import com.selvono.news.R;
import com.selvono.news.model.Article;

/**
 * Article rows: three images when the article has three, else one image when it has a picture,
 * else text only.
 */
class ArticleItemCallback implements BaseListAdapter.ItemCallback<Article> {

	private static final int[] LAYOUT_IDS = {R.layout.list_item_img, R.layout.list_item_imgs,
			R.layout.list_item_text};

	@Override
	public int[] getLayoutIds() {
		return LAYOUT_IDS;
	}

	@Override
	public int getLayoutId(Article article) {
		if (article.getImgs() != null && article.getImgs().size() >= 3) {
			return R.layout.list_item_imgs;
		}
		if (article.getPicname() != null && article.getPicname().length() > 0) {
			return R.layout.list_item_img;
		}
		return R.layout.list_item_text;
	}
}
