/*
 * Handles a load-more request from NewsListFragment's list. While any id batch still holds ids, up
 * to ten random ids from the first non-empty one, in the order firstIdBatch to seventhIdBatch, go
 * to a type-3 NewsFetchTask. Once all batches are empty, a type-5 task asks for the next numbered
 * page. Without a network it shows a toast and ends the list's loading state instead.
 */
package com.selvono.news.list;

import android.widget.Toast;

import com.selvono.news.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

class NewsLoadMoreListener implements com.selvono.news.view.LoadMoreListener {
    final NewsListFragment fragment;

    NewsLoadMoreListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if(MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {
            // refreshCount is 1 after a refresh or a first load, so the first load more sets both
            // it and pageIndex to 2.
            fragment.refreshCount++;
            fragment.pageIndex =fragment. refreshCount;
            // Worked case: 200 ids fill batches of 80, 80 and 40, and the initial type-2 load has
            // already taken ten from the first. Load more therefore draws from the batches 7, 8
            // and 4 times, 19 in all, before numbered pages start.
            if (fragment.firstIdBatch.size() != 0) {
                new NewsFetchTask(fragment, fragment.activity,3).execute(new List[]{fragment.pickRandomIds(fragment.firstIdBatch)});
            } else if (fragment.secondIdBatch.size() != 0) {
                new NewsFetchTask(fragment, fragment.activity,3).execute(new List[]{fragment.pickRandomIds(fragment.secondIdBatch)});
            } else if (fragment.secondIdBatch.size() == 0 && fragment.thirdIdBatch.size() != 0) {
                new NewsFetchTask(fragment, fragment.activity,3).execute(new List[]{fragment.pickRandomIds(fragment.thirdIdBatch)});
            } else if (fragment.secondIdBatch.size() == 0 && fragment.thirdIdBatch.size() == 0 && fragment.fourthIdBatch.size() != 0) {
                new NewsFetchTask(fragment, fragment.activity,3).execute(new List[]{fragment.pickRandomIds(fragment.fourthIdBatch)});
            } else if (fragment.secondIdBatch.size() == 0 && fragment.thirdIdBatch.size() == 0 && fragment.fourthIdBatch.size() == 0 && fragment.fifthIdBatch.size() != 0) {
                new NewsFetchTask(fragment, fragment.activity,3).execute(new List[]{fragment.pickRandomIds(fragment.fifthIdBatch)});
            } else if (fragment.secondIdBatch.size() == 0 && fragment.thirdIdBatch.size() == 0 && fragment.fourthIdBatch.size() == 0 && fragment.fifthIdBatch.size() == 0 && fragment.sixthIdBatch.size() != 0) {
                new NewsFetchTask(fragment, fragment.activity,3).execute(new List[]{fragment.pickRandomIds(fragment.sixthIdBatch)});
            } else if (fragment.secondIdBatch.size() == 0 && fragment.thirdIdBatch.size() == 0 && fragment.fourthIdBatch.size() == 0 && fragment.fifthIdBatch.size() == 0 && fragment.sixthIdBatch.size() == 0 && fragment.seventhIdBatch.size() != 0) {
                new NewsFetchTask(fragment, fragment.activity,3).execute(new List[]{fragment.pickRandomIds(fragment.seventhIdBatch)});
            } else {
                // pageNumber starts at 0, and a refresh sets it back to 0, so the first fallback
                // asks for page 1.
                fragment.pageNumber++;
                List<String> pages = new ArrayList<>();
                pages.add("" + fragment.pageNumber);
                new NewsFetchTask(fragment, fragment.activity,5).execute(new List[]{pages});
            }
        }else{
            Toast.makeText(fragment.activity,"网络不可用",Toast.LENGTH_SHORT).show();
            fragment.listView.finishLoading();
        }
    }
}
