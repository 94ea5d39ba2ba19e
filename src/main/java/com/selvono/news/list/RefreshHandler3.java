/*
 * Handles pull-to-refresh for a NewsFragment by restarting the mode 1 load with the fragment's
 * arclist.
 */
package com.selvono.news.list;

import android.view.View;

import com.selvono.news.app.MyApplication;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

class RefreshHandler3 implements PtrHandler {

    final NewsFragment owner;

    RefreshHandler3(NewsFragment fragment){
        owner = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view,
                                     View view2) {
        // Defers to the library's default test, which permits a pull only when the content view
        // cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(
                ptrFrameLayout, view, view2);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout arg0) {
        // A pull restarts from mode 1, which rebuilds the batches, pageCount goes back to 1 and
        // the numbered pages start again at page 1.
        owner.pageCount = 1;
        owner.pageIndex = 0;
        List<String> parameters = new ArrayList<String>();
        parameters.add("data=" + owner.arclist);
        // Offline, the header is closed at once, since no task would send the message that ends
        // the refresh.
        if (MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {
            new NewsFetchTask2(owner, owner.activity, 1).execute(new List[]{parameters});
        } else owner.refreshLayout.refreshComplete();
    }

}
