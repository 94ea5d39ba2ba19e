/*
 * Answers NewsListFragmentTwo's load-more request by taking ten random ids at a time from the
 * first non-empty batch, in order batch1 to batch7, and passing them to an ArticleFetchTask with
 * mode 3. Once all seven batches are empty, it increments pageCount and starts mode 5 with that
 * number instead. NewsListFragmentTwoHandler handles message codes 3 and 5. Offline, it only shows
 * a toast and releases the footer.
 */
package com.selvono.news.list;

import android.widget.Toast;

import com.selvono.news.app.MyApplication;
import com.selvono.news.view.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

class LoadMoreTwoHandler implements LoadMoreListener {
    final NewsListFragmentTwo mFragment;

    LoadMoreTwoHandler(NewsListFragmentTwo fragment) {
        mFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {
            // pageIndex and loadedPage move together on every request. For example, 1 after the
            // first load becomes 2 here.
            mFragment.loadedPage = ++mFragment.pageIndex;
            if (mFragment.batch1.size() != 0) {
                // pickRandom removes what it returns, so each call consumes up to ten ids. A batch
                // with 7 ids left is emptied in one call, and the next request moves on to the
                // following batch.
                new ArticleFetchTask(mFragment, mFragment.activity, 3).execute(mFragment.pickRandom(mFragment.batch1));
            } else if (mFragment.batch2.size() != 0) {
                new ArticleFetchTask(mFragment, mFragment.activity, 3).execute(mFragment.pickRandom(mFragment.batch2));
            } else if (mFragment.batch2.size() == 0 && mFragment.batch3.size() != 0) {
                new ArticleFetchTask(mFragment, mFragment.activity, 3).execute(mFragment.pickRandom(mFragment.batch3));
            } else if (mFragment.batch2.size() == 0 && mFragment.batch3.size() == 0 && mFragment.batch4.size() != 0) {
                new ArticleFetchTask(mFragment, mFragment.activity, 3).execute(mFragment.pickRandom(mFragment.batch4));
            } else if (mFragment.batch2.size() == 0 && mFragment.batch3.size() == 0 && mFragment.batch4.size() == 0 && mFragment.batch5.size() != 0) {
                new ArticleFetchTask(mFragment, mFragment.activity, 3).execute(mFragment.pickRandom(mFragment.batch5));
            } else if (mFragment.batch2.size() == 0 && mFragment.batch3.size() == 0 && mFragment.batch4.size() == 0 && mFragment.batch5.size() == 0
                    && mFragment.batch6.size() != 0) {
                new ArticleFetchTask(mFragment, mFragment.activity, 3).execute(mFragment.pickRandom(mFragment.batch6));
            } else if (mFragment.batch2.size() == 0 && mFragment.batch3.size() == 0 && mFragment.batch4.size() == 0 && mFragment.batch5.size() == 0
                    && mFragment.batch6.size() == 0 && mFragment.batch7.size() != 0) {
                new ArticleFetchTask(mFragment, mFragment.activity, 3).execute(mFragment.pickRandom(mFragment.batch7));
            } else {
                // Because refresh resets pageCount to 0, the first page requested after the
                // batches run out is 1. The number is passed as a string.
                mFragment.pageCount++;
                List<String> paramsList2 = new ArrayList<String>();
                paramsList2.add(mFragment.pageCount + "");
                new ArticleFetchTask(mFragment, mFragment.activity, 5).execute(paramsList2);
            }
        } else {
            Toast.makeText(mFragment.activity, "网络不可用", Toast.LENGTH_SHORT).show();
            // Stops the footer's loading state, since no task is started on this path.
            mFragment.listView.onLoadComplete();
        }
    }

}
