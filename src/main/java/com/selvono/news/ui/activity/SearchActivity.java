/*
 * Searches articles by keyword, page by page. Pressing send on the keyboard or tapping search
 * resets pageIndex to 1 and calls doSearch, which checks the input and sends the text and page to
 * ApiClient2.search. Replies reach SearchResponseHandler and come back through onSearchResult into
 * showResults, which replaces the list on page 1 and appends to it otherwise; loading more goes
 * through SearchLoadMoreListener and onLoadComplete. pageIndex is the shared state tying each
 * request to how its results are shown. Taps outside a focused EditText hide the keyboard, and
 * tapping a result opens image or article detail.
 */
package com.selvono.news.ui.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.Article;
import com.selvono.news.ui.adapter.NewsAdapter;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.ui.widgets.LoadMoreListView;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.ui.widgets.MultiStateView;
import com.selvono.news.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class SearchActivity extends BaseActiviy implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_bar)
    AutoCompleteTextView et_search;
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @Bind(R.id.listview)
    LoadMoreListView listView;

    private NewsAdapter adapter;


    /**
     * Offered as autocomplete suggestions for the search field through the ArrayAdapter built in
     * initViews.
     */
    String[] hotKeywords = {"彩虹六号:围剿", "Newsapp游戏", "无冬之夜 Online", "二次元摄影师Yuki", "Tara被放弃"
            , "KARA宣布解散", "英雄联盟", "彩虹之城", "彩虹快跑", "彩虹13", "彩虹345", "彩虹15"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }


    private NewsAdapter createAdapter() {
        return new NewsAdapter(this);
    }

    @Override
    public void initViews() {
        if (et_search != null) {
            // One-off task run after 500 ms on the Timer's own background thread, not the UI
            // thread; the task cancels the timer so its thread ends.
            Timer timer = new Timer();
            timer.schedule(new SearchInputTask(this, timer), 500L);
        }
        ArrayAdapter keywordAdapter = new ArrayAdapter<>(
                this, android.R.layout.simple_selectable_list_item, hotKeywords);
        et_search.setAdapter(keywordAdapter);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the send action starts a search; other IME actions return false so their
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    pageIndex = 1;
                    doSearch();
                    handled = true;
                }
                return handled;
            }
        });

        listView.setOnLoadMoreListener(new SearchLoadMoreListener(this));
        listView.setOnItemClickListener(this);
        // An existing adapter is reused so its data survive another initViews call; otherwise a
        // new one is created.
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else {
            adapter = createAdapter();
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void initData() {
    }


    /**
     * 1 is the first page. That case clears the list in showResults and sets state 3 in doSearch,
     * and this class only ever resets the value to 1.
     */
    int pageIndex = 1;

    private void search(String inputText) {
        ApiClient2.search(inputText, pageIndex, searchResponseHandler);
    }

    /**
     * checkSearchInput returns true to cancel, so a request goes out only with a network and
     * non-empty text. Only page 1 switches the state view; later pages leave it unchanged.
     */
    final void doSearch() {
        if (!checkSearchInput()) {
            String searchText = et_search.getText().toString();
            search(searchText);
            if (pageIndex == 1) {
                mMultiStateView.setViewState(3);
            }
        }
    }

    /**
     * Both failures also dismiss the loading dialog, so it does not stay up when no request is
     * sent; only the empty-text case moves focus.
     */
    private boolean checkSearchInput() {
        boolean cancel = false;
        View focusView = null;
        if (!NetworkUtils.isNetworkConnected()) {
            cancel = true;
            AppContext.showShortToastRes(R.string.no_internet);
            dismissLoadingDialog();
        } else if (et_search.length() == 0) {
            AppContext.showToast("请输入搜索内容！");
            focusView = et_search;
            cancel = true;
            dismissLoadingDialog();
        }
        if (cancel && focusView != null) {
            focusView.requestFocus();
        }
        return cancel;
    }

    /**
     * A null list counts as empty, so page 1 with null clears the list and still sets state 0.
     */
    private void showResults(List<Article> list) {
        NetworkUtils.hideSoftInput(SearchActivity.this.getCurrentFocus());
        if (list == null) {
            list = new ArrayList<>();
        }
        if (pageIndex == 1) {
            adapter.clearData();
        }
        adapter.addData(list);
        mMultiStateView.setViewState(0);
    }

    // 供搜索结果回调转交处理
    static void onSearchResult(SearchActivity activity, List<Article> list) {
        activity.showResults(list);
    }


    /**
     * listView is checked for null so the load-more end signal is skipped once the views are gone.
     */
    final void onLoadComplete() {
        if (listView != null) {
            listView.onLoadMoreComplete();
        }
    }

    private final JsonHttpResponseHandler searchResponseHandler = new SearchResponseHandler(this);

    @Override
    @OnClick({R.id.go_back, R.id.btn_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                pageIndex = 1;
                doSearch();
                break;
            case R.id.go_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Only ACTION_DOWN is examined, and every event is still passed to super so normal touch
        // handling continues.
        if (me.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // 点击输入框以外的区域时隐藏软键盘
            if (isOutsideEditText(v, me)) {
                NetworkUtils.hideSoftInput(v);
            }
        }
        return super.dispatchTouchEvent(me);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * rectangle from getLocationInWindow. For example, a field at left 100, top 200, 300 wide and
     * 50 high spans x 100–400 and y 200–250, so a touch at (50, 220) is outside. The bounds are
     * strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isOutsideEditText(View v, MotionEvent event) {
        boolean res = false;
        if ((v != null) && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom))) {
                res = true;
            }
        }
        return res;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Article news = adapter.getItem(position);
        if (news != null) {
            // Articles whose lid is "5" open the image detail screen; all others go through
            // showNewsRedirect. A null item from the adapter is ignored.
            if (news.getLid().equals("5")) {
                MainTools.showImgsDetail(this, news);
            } else {
                MainTools.showNewsRedirect(this, news);
            }
        }
    }

}
