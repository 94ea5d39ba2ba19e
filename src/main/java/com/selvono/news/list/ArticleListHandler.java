/*
 * Handler that applies fetch results to a NewsListFragment3's list and views, reading msg.what as
 * a result code and msg.obj as an article list. Code 0 reports a network failure and ends both the
 * refresh and the load-more. Code 1 keeps the first list and starts a random fetch. Code 2 merges
 * that fetch, resets the fragment's calendar and installs a new adapter. Codes 3 and 5 append
 * further pages, reading and moving the calendar that case 2 resets, so they depend on case 2
 * having run first.
 */
package com.selvono.news.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvono.news.adapter.ArticleListAdapter;
import com.selvono.news.app.MyApplication;
import com.selvono.news.model.NewsItem;
import com.selvono.news.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;

class ArticleListHandler extends Handler {
	final NewsListFragment3 fragment;

	ArticleListHandler(NewsListFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MyApplication.showToast("网络有问题");
			fragment.networkError.setVisibility(View.VISIBLE);
			fragment.loadingBar.setVisibility(View.GONE);
			fragment.refreshLayout.refreshComplete();
			fragment.listView.loadMoreComplete();
			break;
		case 1:
			fragment.loadedMore = (ArrayList<NewsItem>) msg.obj;
			RandomNewsFetchTask randomTask = new RandomNewsFetchTask(fragment,
					fragment.activity, 2);
			randomTask.execute(fragment.pickRandom(fragment.batch1));
			break;
		case 2:
			ArrayList<NewsItem> temp = (ArrayList<NewsItem>) msg.obj;
			fragment.loadedMore.addAll(temp);
			fragment.calendar = Calendar.getInstance();
			// Item 0 keeps its parsed share URL. Every later item gets the string for minusSeconds
			// with an offset of 0 from the calendar taken just above.
			for (int i = 0; i < fragment.loadedMore.size(); i++) {
				if (i > 0) {
					fragment.loadedMore.get(i).setShareUrl(fragment.dateFormat.format((TimeFormatter
							.minusSeconds(fragment.calendar, 0))));
				}

			}
			fragment.loadingBar.setVisibility(View.GONE);
			fragment.adapter = new ArticleListAdapter(fragment.loadedMore,
					fragment.activity);
			fragment.listView.setAdapter(fragment.adapter); 
			fragment.refreshLayout.refreshComplete();

			break;
		case 3:
			fragment.loadedPage = (ArrayList<NewsItem>) msg.obj;
			// Each article is stamped with minusSeconds(calendar, 20), and the calendar is then
			// set to that same value. Each step starts from the previous article's stamp, and the
			// next page carries on from the last one.
			for (int i = 0; i < fragment.loadedPage.size(); i++) {
				fragment.loadedPage.get(i).setShareUrl(
						fragment.dateFormat.format(TimeFormatter.minusSeconds(
								fragment.calendar, 20)));
				fragment.calendar.setTime(TimeFormatter.minusSeconds(
						fragment.calendar, 20));
			}
			// Depends on the adapter built in case 2, which is gone once the view is destroyed.
			if (fragment.loadedPage != null && fragment.adapter != null) {
				fragment.adapter.addArticles(fragment.loadedPage);
				fragment.adapter.notifyDataSetChanged();
			}
			fragment.listView.loadMoreComplete();
			break;
		case 5:
			fragment.loadedBatch = (ArrayList<NewsItem>) msg.obj;
			for (int i = 0; i<fragment. loadedBatch.size(); i++) {
				fragment.loadedBatch.get(i).setShareUrl(
						fragment.dateFormat.format(TimeFormatter.minusSeconds(
								fragment.calendar, 20)));
				fragment.calendar.setTime(TimeFormatter.minusSeconds(
						fragment.calendar, 20));
			}
			// An empty batch is not passed to the adapter, but the load-more footer is still
			// released below.
			if (fragment.loadedBatch.size() != 0 && fragment.adapter != null) {
				fragment.adapter.addArticles(fragment.loadedBatch);
			}


			fragment.listView.loadMoreComplete();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
