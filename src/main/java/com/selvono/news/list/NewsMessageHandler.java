/*
 * Receives the messages that NewsFetchTask posts for NewsListFragment and updates the list, using
 * the task type in what to pick the case. A type-1 result starts a type-2 fetch, and the type-2
 * result becomes a new adapter; type-3 and type-5 results are appended to that adapter. The
 * calendar field carries the time stamp from one message to the next.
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
import java.util.List;

class NewsMessageHandler extends Handler {
    final NewsListFragment fragment;

    NewsMessageHandler(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
            switch (msg.what) {
                // deliverResult sends 0 for a type-1 run with no id list. This case shows the
                // error view and ends both the refresh and the load-more state.
                case 0:
                    MyApplication.showToast("网络有问题");
                    fragment.errorView.setVisibility(View.VISIBLE);
                    fragment.loadingBar.setVisibility(View.GONE);
                    fragment.refreshLayout.refreshComplete();
                    fragment.listView.finishLoading();
                    break;
                case 1:
                    fragment.newsList = (ArrayList<NewsItem>) msg.obj;
                    // Chains the first load: ten random ids are removed from the first batch and
                    // fetched as the initial page.
                    new NewsFetchTask(fragment, fragment.activity, 2).execute(new List[]{fragment.pickRandomIds(fragment.firstIdBatch)});
                    break;
                case 2:
                    ArrayList<NewsItem> news = (ArrayList<NewsItem>) msg.obj;
                    // Resetting the calendar here makes each refresh start its stamps from the
                    // current time, and later pages count back from it.
                    fragment.calendar = Calendar.getInstance();
                    for (int i = 0; i < news.size(); i++) {
                        news.get(i).setShareUrl(fragment.dateFormat.format(TimeFormatter.minusSeconds(fragment.calendar, 0)));
                    }
                    fragment.loadingBar.setVisibility(View.GONE);
                    fragment.adapter = new ArticleListAdapter(news, fragment.activity);
                    fragment.listView.setAdapter(fragment.adapter);
                    fragment.refreshLayout.refreshComplete();
                    break;
                case 3:
                    fragment.newerNews = (ArrayList<NewsItem>) msg.obj;
                    for (int i = 0; i < fragment.newerNews.size(); i++) {
                        // Each item is stamped with the time minusSeconds returns for 20 seconds,
                        // and the calendar then moves to that time. The stamps therefore step back
                        // item by item, and the next page continues from the last one.
                        fragment.newerNews.get(i).setShareUrl(fragment.dateFormat.format(TimeFormatter.minusSeconds(fragment.calendar, 20)));
                        fragment.calendar.setTime(TimeFormatter.minusSeconds(fragment.calendar, 20));
                    }
                    // The adapter is gone once the view is destroyed, so a late page is dropped.
                    if (fragment.adapter != null) {
                        fragment.adapter.addArticles(fragment.newerNews);
                        fragment.adapter.notifyDataSetChanged();
                    }
                    fragment.listView.finishLoading();
                    break;
                case 5:
                    fragment.olderNews = (ArrayList<NewsItem>) msg.obj;
                    for (int i = 0; i < fragment.olderNews.size(); i++) {
                        fragment.olderNews.get(i).setShareUrl(fragment.dateFormat.format(TimeFormatter.minusSeconds(fragment.calendar, 20)));
                        fragment.calendar.setTime(TimeFormatter.minusSeconds(fragment.calendar, 20));
                    }
                    if (fragment.olderNews.size() != 0 && fragment.adapter != null) {
                        fragment.adapter.addArticles(fragment.olderNews);
                    }
                    fragment.listView.finishLoading();
                    break;
                default:
                    break;
            }
        super.handleMessage(msg);
    }
}
