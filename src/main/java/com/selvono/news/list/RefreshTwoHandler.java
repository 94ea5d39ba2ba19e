/*
 * Pull-to-refresh for NewsListFragmentTwo. It resets pageIndex and pageCount, then starts an
 * ArticleFetchTask with mode 1 and the arclist body, or releases the header at once when offline.
 */
package com.selvono.news.list;

import android.view.View;

import com.selvono.news.app.MyApplication;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

class RefreshTwoHandler implements PtrHandler {
    final NewsListFragmentTwo mFragment;

    RefreshTwoHandler(NewsListFragmentTwo fragment) {
        mFragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull may start only when the list content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        mFragment.pageIndex = 1;
        mFragment.pageCount = 0;
        //设置默认参数
        List<String> params = new ArrayList<String>();
        params.add("data=" + mFragment.arcList);

        if (MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {
            new ArticleFetchTask(mFragment, mFragment.activity, 1).execute(params);

        } else {
            // No task runs on this path, so the header has to be released here or it would stay in
            // its refreshing state.
            mFragment.refreshLayout.refreshComplete();
        }
    }

}
