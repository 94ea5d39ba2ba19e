/*
 * Serves the list's load-more event. While the owner's id batches hold ids, it fetches ten random
 * ids from the first non-empty batch in mode 3. Once every batch is empty, it requests the next
 * numbered page in mode 5.
 */
package com.selvono.news.list;

import android.widget.Toast;

import com.selvono.news.app.MyApplication;
import com.selvono.news.view.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

class LoadMoreAction implements LoadMoreListener {

    final NewsFragment owner;

    LoadMoreAction(NewsFragment fragment){
        owner = fragment;
    }

    @Override
    public void onLoadMore() {
        if (MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {//同时lastpage会累加
            // pageCount is incremented first and lastPage copies the new value.
            owner.lastPage = ++owner.pageCount;
            // pickRandom removes the ids it returns, so repeated loads drain batch1 ten at a time
            // before moving on to batch2 and onward; a batch of 23 serves 10, 10, then 3.
            if (owner.batch1.size() != 0) {
                new NewsFetchTask2(owner, owner.activity, 3).execute(new List[]{owner.pickRandom(owner.batch1)});
            } else if (owner.batch2.size() != 0) {
                new NewsFetchTask2(owner, owner.activity, 3).execute(new List[]{owner.pickRandom(owner.batch2)});
            } else if (owner.batch2.size() == 0 && owner.batch3.size() != 0) {
                new NewsFetchTask2(owner, owner.activity, 3).execute(new List[]{owner.pickRandom(owner.batch3)});
            } else if (owner.batch2.size() == 0 && owner.batch3.size() == 0 && owner.batch4.size() != 0) {
                new NewsFetchTask2(owner, owner.activity, 3).execute(new List[]{owner.pickRandom(owner.batch4)});
            } else if (owner.batch2.size() == 0 && owner.batch3.size() == 0 && owner.batch4.size() == 0 && owner.batch5.size() != 0) {
                new NewsFetchTask2(owner, owner.activity, 3).execute(new List[]{owner.pickRandom(owner.batch5)});
            } else if (owner.batch2.size() == 0 && owner.batch3.size() == 0 && owner.batch4.size() == 0 && owner.batch5.size() == 0 && owner.batch6.size() != 0) {
                new NewsFetchTask2(owner, owner.activity, 3).execute(new List[]{owner.pickRandom(owner.batch6)});
            } else if (owner.batch2.size() == 0 && owner.batch3.size() == 0 && owner.batch4.size() == 0 && owner.batch5.size() == 0 && owner.batch6.size() == 0 && owner.batch7.size() != 0) {
                new NewsFetchTask2(owner, owner.activity, 3).execute(new List[]{owner.pickRandom(owner.batch7)});
            } else {
                // Raised before use, so after a refresh resets it to 0 the first numbered page
                // requested is 1.
                owner.pageIndex++;

                List<String> pageId = new ArrayList<String>();
                pageId.add("" + owner.pageIndex);
                new NewsFetchTask2(owner, owner.activity, 5).execute(new List[]{pageId});
            }

        } else {
            Toast.makeText(owner.activity, "网络不可用", Toast.LENGTH_SHORT).show();
            // Ends the footer's loading state, since no task will do it for this call.
            owner.listView.onLoadComplete();
        }
    }
}
