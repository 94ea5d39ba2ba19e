/*
 * Shows one news list inside a pager. On its first visible hint, it starts an ArticleFetchTask
 * with mode 1 and the arclist argument. The package-private fields are shared with
 * NewsListFragmentTwoHandler, RefreshTwoHandler, LoadMoreTwoHandler and ItemClickTwoListener, and
 * onCreateView attaches the last three to the list and refresh frame. The batch lists are drained
 * ten random ids at a time by load-more before it switches to numbered pages.
 */
package com.selvono.news.list;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvono.news.R;
import com.selvono.news.adapter.ArticleListAdapter;
import com.selvono.news.app.MyApplication;
import com.selvono.news.model.NewsItem;
import com.selvono.news.view.CustomPtrHeader;
import com.selvono.news.view.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 新闻列表
 * <p/>
 * 使用ArticleJsonParser新闻解析类，使用HttpClient工具类
 */
public class NewsListFragmentTwo extends Fragment {

    Activity activity;
    ArticleListAdapter adapter;
    LoadMoreListView listView;
    TextView errorView;
    ProgressBar loadingBar;

    private String text;
    private CustomPtrHeader refreshHeader;
    PtrClassicFrameLayout refreshLayout;
    private boolean firstLoad = true;

    /**
     * Holds the JSON text from the "arclist" argument, sent as the data= body on the first load
     * and on refresh.
     */
    String arcList;
    ArrayList<NewsItem> firstNews = new ArrayList<NewsItem>();
    ArrayList<NewsItem> secondNews = new ArrayList<NewsItem>();
    ArrayList<NewsItem> thirdNews = new ArrayList<NewsItem>();
    /**
     * Id groups consumed by load-more in order batch1 to batch7; pickRandom removes ids from them
     * as they are used.
     */
    List<String> batch1 = new ArrayList<String>();
    List<String> batch2 = new ArrayList<String>();
    List<String> batch3 = new ArrayList<String>();
    List<String> batch4 = new ArrayList<String>();
    List<String> batch5 = new ArrayList<String>();
    List<String> batch6 = new ArrayList<String>();
    List<String> batch7 = new ArrayList<String>();

    NewsItem currentItem = new NewsItem();
    List<String> allIds = new ArrayList<String>();
    String topId = null;
    /**
     * Incremented before each paged load-more, so the first page requested is 1; refresh puts it
     * back to 0.
     */
    int pageCount = 0;//分页初始值

    /**
     * Clock behind the timestamp strings the handler writes into shareUrl. It is reset on a fresh
     * list and stepped 20 seconds per appended item.
     */
    Calendar calendar = Calendar.getInstance();
    Date now = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    int pageIndex = 0;
    int loadedPage = 0;

    /**
     * Created with the fragment, so it is bound to that thread's looper, normally the main thread.
     */
    Handler handler = new NewsListFragmentTwoHandler(this);

    /**
     * 随机取10条数据
     */
    final List<String> pickRandom(List<String> requestList) {
        List<String> responseList = new ArrayList<String>();
        Random random = new Random();
        int index;
        // Returns up to ten distinct ids and removes each one from requestList, so repeated calls
        // drain it. For example, with 3 ids left, all 3 come back and the list is empty
        // afterwards.
        for (int i = 0; i < 10; i++) {
            if (requestList.size() != 0) {
                index = random.nextInt(requestList.size());
                String id = requestList.get(index);
                requestList.remove(index);
                responseList.add(id);
            }
        }
        return responseList;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The found views stay in fields because the helper classes
        // update them directly.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
        listView = (LoadMoreListView) view.findViewById(R.id.mListView);
        loadingBar = (ProgressBar) view.findViewById(R.id.detail_loading);
        errorView = (TextView) view.findViewById(R.id.network_wrong);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh);

        refreshHeader = new CustomPtrHeader(activity);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        // The network state is read only here; after that, the error text appears only through a
        // message 0.
        if (MyApplication.getNetworkType() == MyApplication.NETTYPE_NONE) {
            errorView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } else {
            errorView.setVisibility(View.GONE);
        }

        refreshLayout.setPtrHandler(new RefreshTwoHandler(this));
        listView.setOnLoadMoreListener(new LoadMoreTwoHandler(this));
        listView.setOnItemClickListener(new ItemClickTwoListener(this));
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting firstLoad lets the page load again the next time it becomes visible with a new
        // view.
        adapter = null;
        firstLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Bundle args = getArguments();
        // Both fields are re-read on every visibility change and become empty strings when there
        // are no arguments.
        text = args != null ? args.getString("text") : "";
        arcList = args != null ? args.getString("arclist") : "";

        // Runs the first load only once per view, not every time the user swipes back to this
        // page.
        if (isVisibleToUser && firstLoad) {
            pageIndex = 1;
            //设置默认参数
            List<String> params = new ArrayList<String>();
            params.add("data=" + arcList);

            if (MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {
                new ArticleFetchTask(this, activity, 1).execute(params);

            } else {
                MyApplication.showToast("网络不可用!");
            }

            // Also cleared when offline, so visibility alone will not retry; pull-to-refresh is
            // the remaining way to load.
            firstLoad = false;
        }

        super.setUserVisibleHint(isVisibleToUser);
    }


}
