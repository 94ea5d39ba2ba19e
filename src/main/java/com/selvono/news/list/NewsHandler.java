/*
 * Receives every NewsFetchTask2 result for a NewsFragment on the main thread and applies it by
 * msg.what: 0 shows the network error state, 1 starts the mode 2 fetch, 2 builds a new adapter,
 * and 3 and 5 append to it.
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

class NewsHandler extends Handler {

    final NewsFragment owner;

    NewsHandler(NewsFragment fragment){
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                MyApplication.showToast("网络有问题");
                owner.networkError.setVisibility(View.VISIBLE);
                owner.loadingBar.setVisibility(View.GONE);
                owner.refreshLayout.refreshComplete();
                owner.listView.onLoadComplete();
                break;
            case 1:
                owner.items = (ArrayList<NewsItem>) msg.obj;
                // Starts the first page with ten random ids taken out of batch1, so load-more
                // never offers those ids again.
                new NewsFetchTask2(owner, owner.activity, 2).execute(new List[]{owner.pickRandom(owner.batch1)});
                break;
            case 2:
                ArrayList<NewsItem> arrayData = (ArrayList<NewsItem>) msg.obj;
                // A fresh calendar makes the current time the stamp for every first-page item,
                // since minusSeconds is asked for 0 seconds.
                owner.calendar = Calendar.getInstance();
                for (int i = 0; i < arrayData.size(); i++) {
                    arrayData.get(i).setShareUrl(owner.dateFormat.format(TimeFormatter
                            .minusSeconds(owner.calendar, 0)));
                }
                owner.loadingBar.setVisibility(View.GONE);

                owner.adapter = new ArticleListAdapter(arrayData,
                        owner.activity);
                owner.listView.setAdapter(owner.adapter);
                owner.refreshLayout.refreshComplete();
                break;
            case 3:
                owner.loadedMore = (ArrayList<NewsItem>) msg.obj;
                // Each item is stamped from calendar with 20 seconds, and calendar is then set to
                // that time, so successive items and later pages each derive from the previous
                // stamp.
                for (int i = 0; i < owner.loadedMore.size(); i++) {
                    owner.loadedMore.get(i).setShareUrl(owner.dateFormat.format(TimeFormatter
                            .minusSeconds(owner.calendar, 20)));
                    owner.calendar.setTime(TimeFormatter
                            .minusSeconds(owner.calendar, 20));
                }
                // The adapter is gone once the view is destroyed, so a late page is dropped.
                if (owner.adapter != null) {
                    owner.adapter.addArticles(owner.loadedMore);
                    owner.adapter.notifyDataSetChanged();
                }
                // Called even when the adapter is gone, so the footer leaves its loading state.
                owner.listView.onLoadComplete();
                break;
            case 5:
                owner.loadedPage = (ArrayList<NewsItem>) msg.obj;

                for (int i = 0; i < owner.loadedPage.size(); i++) {
                    owner.loadedPage.get(i).setShareUrl(owner.dateFormat.format(TimeFormatter
                            .minusSeconds(owner.calendar, 20)));
                    owner.calendar.setTime(TimeFormatter
                            .minusSeconds(owner.calendar, 20));
                }
                // An empty page or a destroyed view adds nothing, but the footer is still
                // completed.
                if (owner.loadedPage.size() != 0 && owner.adapter != null)
                    owner.adapter.addArticles(owner.loadedPage);
                owner.listView.onLoadComplete();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
