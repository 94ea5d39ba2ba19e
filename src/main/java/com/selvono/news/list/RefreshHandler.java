/*
 * Starts a pull-to-refresh reload for NewsListFragment. It resets refreshCount and pageNumber and
 * runs a type-1 NewsFetchTask with data=<arcList>, and NewsMessageHandler then builds a new
 * adapter from the type-2 page that follows. Without a network it ends the refresh at once.
 */
package com.selvono.news.list;

import android.view.View;

import com.selvono.news.app.MyApplication;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

class RefreshHandler implements PtrHandler {
    final NewsListFragment fragment;

    RefreshHandler(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // Resetting to 1 restarts the count that load more copies into pageIndex; pageNumber
        // restarts the numbered pages that follow the batches.
        fragment.refreshCount = 1;
        fragment.pageNumber = 0;
        List<String> parames = new ArrayList<>();
        parames.add("data=" + fragment.arcList);
        if(MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {
            new NewsFetchTask(fragment,fragment.activity, 1).execute(new List[]{parames});
        }else {
            // Without this call the header would keep showing the refresh, since no task will post
            // a result.
            fragment.refreshLayout.refreshComplete();
        }
    }
}
