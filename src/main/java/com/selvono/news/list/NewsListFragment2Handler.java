/*
 * Applies the results of NewsLoadTask to NewsListFragment2 on the handler's thread, switching on
 * msg.what, which matches the task's mode. Message 1 starts the second step of a load: ten random
 * ids from batch1 are fetched with mode 2, and the resulting message 2 replaces the adapter.
 * Messages 3 and 5 append load-more results, and message 0 is the failure path that resets the
 * visible loading state.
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

/**
 * 文章类表Handler处理类
 */
class NewsListFragment2Handler extends Handler {
    final NewsListFragment2 mFragment;

    NewsListFragment2Handler(NewsListFragment2 fragment) {
        super();
        mFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Reached when mode 1 finds no id list, because Message.what defaults to 0. It stops
            // both the refresh header and the load-more footer.
            case 0://网络出错，显示提示
                MyApplication.showToast("网络有问题");
                mFragment.errorView.setVisibility(View.VISIBLE);
                mFragment.loadingBar.setVisibility(View.GONE);
                mFragment.refreshLayout.refreshComplete();
                mFragment.listView.onLoadComplete();
                break;
            case 1://加载列表
                // If batch1 is empty, the mode 2 task gets no ids, so message 2 carries an empty
                // list and the list is replaced by an empty one.
                mFragment.firstNews = (ArrayList<NewsItem>) msg.obj;
                new NewsLoadTask(mFragment, mFragment.activity, 2).execute(mFragment.pickRandom(mFragment.batch1));
                break;
            case 2://更新列表，普通情况
                ArrayList<NewsItem> list = (ArrayList<NewsItem>) msg.obj;
                // Reset to now so that the new list, and the pages appended after it, take their
                // timestamps from this moment.
                mFragment.calendar = Calendar.getInstance();
                for (int i = 0; i < list.size(); i++) {
                    // With offset 0, every item of a fresh list gets the same formatted time in
                    // shareUrl.
                    list.get(i).setShareUrl(mFragment.dateFormat.format(TimeFormatter.minusSeconds(mFragment.calendar, 0)));
                }
                mFragment.loadingBar.setVisibility(View.GONE);
                // A new adapter replaces the old one, so a refresh discards every page appended
                // before it.
                mFragment.adapter = new ArticleListAdapter(list, mFragment.activity);
                mFragment.listView.setAdapter(mFragment.adapter);
                mFragment.refreshLayout.refreshComplete();
                break;
            case 3://加载更多
                mFragment.secondNews = (ArrayList<NewsItem>) msg.obj;
                for (int i = 0; i < mFragment.secondNews.size(); i++) {
                    // Each item gets the calendar shifted via TimeFormatter.minusSeconds by 20,
                    // and the calendar is then set to that value. Successive items and later pages
                    // therefore continue in 20-second steps.
                    mFragment.secondNews.get(i).setShareUrl(mFragment.dateFormat.format(TimeFormatter.minusSeconds(mFragment.calendar, 20)));
                    mFragment.calendar.setTime(TimeFormatter.minusSeconds(mFragment.calendar, 20));
                }
                // The adapter is gone once the view is destroyed, so a late page is dropped.
                if (mFragment.adapter != null) {
                    mFragment.adapter.addArticles(mFragment.secondNews);
                    mFragment.adapter.notifyDataSetChanged();
                }
                mFragment.listView.onLoadComplete();
                break;
            case 5://加载更多，分页数据
                mFragment.thirdNews = (ArrayList<NewsItem>) msg.obj;
                for (int i = 0; i < mFragment.thirdNews.size(); i++) {
                    mFragment.thirdNews.get(i).setShareUrl(mFragment.dateFormat.format(TimeFormatter.minusSeconds(mFragment.calendar, 20)));
                    mFragment.calendar.setTime(TimeFormatter.minusSeconds(mFragment.calendar, 20));
                }
                // An empty page adds nothing. This path does not call notifyDataSetChanged itself,
                // unlike message 3.
                if (mFragment.thirdNews.size() != 0 && mFragment.adapter != null) {
                    mFragment.adapter.addArticles(mFragment.thirdNews);
                }
                // Releases the footer even when the page was dropped because the adapter is gone.
                mFragment.listView.onLoadComplete();
                break;
        }
        super.handleMessage(msg);
    }
}
