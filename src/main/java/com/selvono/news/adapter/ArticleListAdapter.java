/*
 * Binds a list of NewsItem objects to rows of one inflated list_item layout that holds three
 * alternative sections (text-only, single left image, three images), and shows at most one of them
 * per row. The caller's list is held by reference and extended by addArticles. getView reads that
 * list by position and picks the section from getCommentUrl and getThumbnail. It fills text
 * synchronously, while images are fetched through the shared ImageLoader with per-row listeners.
 * The adapter also registers as a scroll listener, though both scroll callbacks do nothing.
 */
package com.selvono.news.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.selvono.news.R;
import com.selvono.news.app.MyApplication;
import com.selvono.news.model.ArticleTag;
import com.selvono.news.model.NewsItem;
import com.selvono.news.util.BitmapUtils;
import com.selvono.news.util.DisplayOptionsFactory;
import com.selvono.news.util.TimeFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ArticleListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private LayoutInflater inflater = null;
	/**
	 * Shared ImageLoader singleton; the constructor calls MyApplication.initImageLoader before any
	 * row can be bound.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private Activity activity;
	DisplayImageOptions displayOptions;
	/**
	 * One listener instance is passed to every left-image displayImage call, so all rows share it.
	 */
	private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

	/**
	 * The constructor overwrites this with the caller's list, which may be null; getCount and
	 * getArticle treat null as empty.
	 */
	private ArrayList<NewsItem> articles = new ArrayList<NewsItem>();

	/**
	 * Returns null when the list is null or empty; otherwise it delegates to List.get, so a
	 * position outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	public NewsItem getArticle(int position) {
		return (articles == null || articles.size() == 0) ? null : articles.get(position);
	}

	/**
	 * Appends the whole batch only if its first item is not already contained (by equals), so only
	 * the head of the batch is checked: with [A, B] held, adding [B, C] appends nothing, while
	 * adding [C, B] gives [A, B, C, B]. notifyDataSetChanged runs even when nothing was added or
	 * the batch was null or empty.
	 */
	public void addArticles(ArrayList<NewsItem> articles) {
		if (articles != null && articles.size() > 0) {
			if (!this.articles.contains(articles.get(0))) {
				this.articles.addAll(articles);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later addArticles calls also change
	 * the caller's list.
	 */
	public ArticleListAdapter(ArrayList<NewsItem> articles, Activity activity) {
		this.articles = articles;
		this.activity = activity;
		MyApplication.initImageLoader(activity);
		inflater = LayoutInflater.from(activity);
		// Built once and reused for every image request this adapter makes.
		displayOptions = DisplayOptionsFactory.create();
	}

	@Override
	public int getCount() {
		return articles == null ? 0 : articles.size();
	}

	@Override
	public Object getItem(int position) {
		return getArticle(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ItemViewHolder holder = null;
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the ListView's layout params
			// without attaching the row.
			view = inflater.inflate(R.layout.list_item, parent, false);
			holder = new ItemViewHolder();
			holder.topLayout = (RelativeLayout) view.findViewById(R.id.article_top_layout);
			holder.leftImage = (ImageView) view.findViewById(R.id.left_image);
			holder.authorImage = (ImageView) view.findViewById(R.id.img_author);
			holder.authorName = (TextView) view.findViewById(R.id.author_name);
			holder.articleTitle = (TextView) view.findViewById(R.id.article_title);
			holder.articleTime = (TextView) view.findViewById(R.id.article_time);
			holder.articleHot = (TextView) view.findViewById(R.id.article_hot);
			holder.imageLayout = (LinearLayout) view.findViewById(R.id.layout_image);
			holder.authorImage1 = (ImageView) view.findViewById(R.id.img_author_1);
			holder.authorName1 = (TextView) view.findViewById(R.id.author_name_1);
			holder.articleTitle1 = (TextView) view.findViewById(R.id.article_title_1);
			holder.image1 = (ImageView) view.findViewById(R.id.item_image_0);
			holder.image2 = (ImageView) view.findViewById(R.id.item_image_1);
			holder.image3 = (ImageView) view.findViewById(R.id.item_image_2);
			holder.articleTime1 = (TextView) view.findViewById(R.id.article_time_1);
			holder.articleHot1 = (TextView) view.findViewById(R.id.article_hot_1);
			holder.textLayout = (LinearLayout) view.findViewById(R.id.layout_text);
			holder.authorImage2 = (ImageView) view.findViewById(R.id.img_author_2);
			holder.authorName2 = (TextView) view.findViewById(R.id.author_name_2);
			holder.articleTitle2 = (TextView) view.findViewById(R.id.article_title_2);
			holder.articleTime2 = (TextView) view.findViewById(R.id.article_time_2);
			holder.articleHot2 = (TextView) view.findViewById(R.id.article_hot_2);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ItemViewHolder) view.getTag();
		}
		
		// Reads the list directly rather than through getArticle.
		NewsItem article = articles.get(position);
		String time = "";
		// A null entry falls to the final else, which hides all three sections and leaves an empty
		// row.
		if (article != null) {
			// time stays empty when getShareUrl is null; otherwise TimeFormatter.toRelativeTime
			// turns that value into the shown time text.
			if(article.getShareUrl() != null)
				time = TimeFormatter.toRelativeTime(article.getShareUrl());
			// getCommentUrl is parsed as an integer to choose the layout: none, zero or less gives
			// one of the single layouts, above zero the three-image layout. Non-numeric text
			// throws NumberFormatException.
			if (article.getCommentUrl() == null || Integer.parseInt(article.getCommentUrl()) <= 0) {
				holder.imageLayout.setVisibility(View.GONE);
				// Example: getCommentUrl "0" with a null thumbnail gives the text-only section,
				// "0" with a thumbnail gives the left-image section, and "3" gives the three-image
				// section whatever the thumbnail.
				if (article.getThumbnail() == null) {
					//Text-only layout
					holder.topLayout.setVisibility(View.GONE);
					holder.textLayout.setVisibility(View.VISIBLE);
					holder.articleTime2.setText(time);
					holder.articleTitle2.setText(article.getContent());
					if(article.getKeywords() != null) {
						holder.authorName2.setText(article.getKeywords());
					} else {
						holder.authorName2.setText(R.string.app_name);
					}
					if (article.getSubtitle() != null) {
						// loadImage takes no target view, so the result reaches the row only
						// through AuthorImage2LoadListener, which receives this adapter and the
						// holder.
						imageLoader.loadImage("http://content.portal.example" + article.getSubtitle(), displayOptions,
								new AuthorImage2LoadListener(this, holder));
					} else {
						// Without a subtitle, the bundled drawable is decoded and passed through
						// BitmapUtils.transform on every bind of such a row, on the UI thread.
						Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.selvono_img);
						Bitmap transformed = BitmapUtils.transform(bitmap);
						holder.authorImage2.setImageBitmap(transformed);
					}
					holder.articleHot2.setText(article.getSourceName() + "℃");
				} else {
					//Layout with a single image on the left
					holder.textLayout.setVisibility(View.GONE);
					holder.topLayout.setVisibility(View.VISIBLE);
					holder.articleTime.setText(time);
					if(article.getKeywords() != null) {
						holder.authorName.setText(article.getKeywords());
					} else {
						holder.authorName.setText(R.string.app_name);
					}
					if (article.getSubtitle() != null) {
						// Same asynchronous path as the text-only section, but the listener here
						// is AuthorImageLoadListener for the left-image section's author view.
						imageLoader.loadImage("http://content.portal.example" + article.getSubtitle(), displayOptions,
								new AuthorImageLoadListener(this, holder));
					} else {
						Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.selvono_img);
						Bitmap transformed = BitmapUtils.transform(bitmap);
						holder.authorImage.setImageBitmap(transformed);
					}
					holder.articleHot.setText(article.getSourceName() + "℃");
					// Unlike the author image, the thumbnail is bound directly to leftImage by
					// displayImage, with the shared imageLoadingListener.
					imageLoader.displayImage("http://content.portal.example" + article.getThumbnail(), holder.leftImage, displayOptions,
							imageLoadingListener);
					holder.articleTitle.setText(article.getContent());
				}
			} else {
				//Layout with three images
				holder.imageLayout.setVisibility(View.VISIBLE);
				// Both single-image and text sections are hidden, since a recycled row may have
				// shown either of them.
				holder.topLayout.setVisibility(View.GONE);
				holder.textLayout.setVisibility(View.GONE);
				holder.articleTime1.setText(time);
				holder.articleTitle1.setText(article.getContent());
				if(article.getKeywords() != null) {
					holder.authorName1.setText(article.getKeywords());
				} else {
					// A literal fallback text is used here instead of the R.string.app_name
					// resource used by the other two sections.
					holder.authorName1.setText("资讯站");
				}
				if (article.getSubtitle() != null) {
					imageLoader.loadImage("http://content.portal.example" + article.getSubtitle(), displayOptions,
							new AuthorImage1LoadListener(this, holder));
				} else {
					Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.selvono_img);
					Bitmap transformed = BitmapUtils.transform(bitmap);
					holder.authorImage1.setImageBitmap(transformed);
				}
				holder.articleHot1.setText(article.getSourceName() + "℃");
				// The image paths come from getText of the first three related tags, each appended
				// to the same host prefix as the other images.
				List<ArticleTag> tags = article.getRelatedArticles();
				ArticleTag tag1 = new ArticleTag();
				ArticleTag tag2 = new ArticleTag();
				ArticleTag tag3 = new ArticleTag();
				// Take the first three entries; missing ones stay empty
				for (int i = 0; i < tags.size(); i++) {
					tag1 = (i == 0) ? tags.get(i) : tag1;
					tag2 = (i == 1) ? tags.get(i) : tag2;
					tag3 = (i == 2) ? tags.get(i) : tag3;
				}
				// Three requests are issued on every bind, even when fewer than three tags exist.
				imageLoader.displayImage("http://content.portal.example" + tag1.getText(), holder.image1, displayOptions);
				imageLoader.displayImage("http://content.portal.example" + tag2.getText(), holder.image2, displayOptions);
				imageLoader.displayImage("http://content.portal.example" + tag3.getText(), holder.image3, displayOptions);
			}
		} else {
			holder.topLayout.setVisibility(View.GONE);
			holder.textLayout.setVisibility(View.GONE);
			holder.imageLayout.setVisibility(View.GONE);
		}
		
		return view;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
