/*
 * Starts a pull-to-refresh reload for NewsListFragment3. It resets the page counters and runs a
 * type-1 RandomNewsFetchTask with data=<arclist>, whose result is posted through the fragment's
 * handler. Without a network it ends the refresh at once.
 */
package com.selvono.news.list;

import android.view.View;

import com.selvono.news.app.MyApplication;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

class RandomRefreshHandler implements PtrHandler {
    final NewsListFragment3 fragment;

    RandomRefreshHandler(NewsListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // A refresh may start only when the library's default check finds the list content
        // scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // With pageCount at 1, the following type-2 result gets recommendations, and the first
        // load more sets lastPage to 2. The numbered pages start again at page 1.
        fragment.pageCount = 1;
        fragment.pageIndex = 0;
        List<String> parames = new ArrayList<>();
        parames.add("data=" + fragment.arclist);
        if(MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE){
            new RandomNewsFetchTask(fragment,fragment.activity, 1).execute(new List[]{parames});
        }else{
            // Ending the refresh here keeps the header from waiting for a result that no task will
            // send.
            fragment.refreshLayout.refreshComplete();
        }
    }
}
