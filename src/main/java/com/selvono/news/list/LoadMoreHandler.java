/*
 * Handles a load-more request from NewsListFragment3's list by choosing where the next page comes
 * from. While any of batch1 to batch7 still holds ids, pickRandom's choice from the first
 * non-empty batch, in that order, goes to a type-3 RandomNewsFetchTask. Once all batches are
 * empty, a type-5 task asks for the next numbered page. The task posts its result to the
 * fragment's handler, and without a network this method only shows a toast and ends the list's
 * loading state.
 */
package com.selvono.news.list;

import android.widget.Toast;

import com.selvono.news.app.MyApplication;
import com.selvono.news.view.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

class LoadMoreHandler implements LoadMoreListener {
    final NewsListFragment3 fragment;

    LoadMoreHandler(NewsListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if(MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {
            // pageCount counts load-mores since the last refresh, which sets it to 1. Copying it
            // into lastPage means the type-3 task sees 2 on the first load more after a refresh,
            // and only that page gets recommendations.
            fragment.pageCount++;
            fragment.lastPage = fragment.pageCount;
            if (fragment.batch1.size() != 0) {
                // Each later branch is reached only when the branches above found their batch
                // empty, so the order batch1 to batch7 decides which ids are used first.
                new RandomNewsFetchTask(fragment, fragment.activity, 3).execute(new List[]{fragment.pickRandom(fragment.batch1)});
            } else if (fragment.batch2.size() != 0) {
                new RandomNewsFetchTask(fragment, fragment.activity, 3).execute(new List[]{fragment.pickRandom(fragment.batch2)});
            } else if (fragment.batch2.size() == 0 && fragment.batch3.size() != 0) {
                new RandomNewsFetchTask(fragment, fragment.activity, 3).execute(new List[]{fragment.pickRandom(fragment.batch3)});
            } else if (fragment.batch2.size() == 0 && fragment.batch3.size() == 0 && fragment.batch4.size() != 0) {
                new RandomNewsFetchTask(fragment, fragment.activity, 3).execute(new List[]{fragment.pickRandom(fragment.batch4)});
            } else if (fragment.batch2.size() == 0 && fragment.batch3.size() == 0 && fragment.batch4.size() == 0 && fragment.batch5.size() != 0) {
                new RandomNewsFetchTask(fragment, fragment.activity, 3).execute(new List[]{fragment.pickRandom(fragment.batch5)});
            } else if (fragment.batch2.size() == 0 && fragment.batch3.size() == 0 && fragment.batch4.size() == 0 && fragment.batch5.size() == 0 && fragment.batch6.size() != 0) {
                new RandomNewsFetchTask(fragment, fragment.activity, 3).execute(new List[]{fragment.pickRandom(fragment.batch6)});
            } else if (fragment.batch2.size() == 0 && fragment.batch3.size() == 0 && fragment.batch4.size() == 0 && fragment.batch5.size() == 0 && fragment.batch6.size() == 0 && fragment.batch7.size() != 0) {
                new RandomNewsFetchTask(fragment, fragment.activity, 3).execute(new List[]{fragment.pickRandom(fragment.batch7)});
            } else {
                // pageIndex goes up here and back to 0 on a refresh, so each fallback call asks for
                // the next page.
                fragment.pageIndex++;
                List<String> parames2 = new ArrayList<>();
                parames2.add("" + fragment.pageIndex);
                new RandomNewsFetchTask(fragment, fragment.activity, 5).execute(new List[]{parames2});
            }
        }else{
            Toast.makeText(fragment.activity,"网络不可用",Toast.LENGTH_SHORT).show();
            fragment.listView.finishLoading();
        }
    }
}
