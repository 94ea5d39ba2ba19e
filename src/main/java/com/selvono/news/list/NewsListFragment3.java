/*
 * A news list page with the same layout and lifecycle as NewsFragment, wired to its own fetch
 * task, result handler and listener classes, each given this fragment as owner. It loads once per
 * view on first visibility through RandomNewsFetchTask in mode 1 with the arclist argument, and
 * reloads after the view is recreated. Besides the id batches and pickRandom, it keeps a pool of
 * articles in items. pickRecommendations hands these out two at a time and refills the pool with a
 * direct request when it runs low.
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
import com.selvono.news.net.ArticleJsonParser;
import com.selvono.news.net.HttpClient;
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

public class NewsListFragment3 extends Fragment {

    Activity activity;
    LoadMoreListView listView;
    TextView networkError;
    PtrClassicFrameLayout refreshLayout;
    ArticleListAdapter adapter;
    ProgressBar loadingBar;
    /**
     * Pool for pickRecommendations only; that method also refills it.
     */
    private ArrayList<NewsItem> items = new ArrayList<NewsItem>();
    ArrayList<NewsItem> loadedMore = new ArrayList<NewsItem>();
    ArrayList<NewsItem> loadedPage = new ArrayList<NewsItem>();
    ArrayList<NewsItem> loadedBatch = new ArrayList<NewsItem>();
    List<String> batch1 = new ArrayList<String>();
    List<String> batch2 = new ArrayList<String>();
    List<String> batch3 = new ArrayList<String>();
    List<String> batch4 = new ArrayList<String>();
    List<String> batch5 = new ArrayList<String>();
    List<String> batch6 = new ArrayList<String>();
    List<String> batch7 = new ArrayList<String>();
    NewsItem currentItem = new NewsItem();
    List<String> allIds = new ArrayList<String>();
    String firstId = null;
    int pageIndex = 0;

    private CustomPtrHeader refreshHeader;
    private String text;
    String arclist;

    private boolean needsLoad = true;
    Calendar calendar = Calendar.getInstance();
    Date now = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    int pageCount = 0;
    int lastPage = 0;

    Handler handler = new ArticleListHandler(this);

    /**
     * Returns up to two articles removed at random from items. When fewer than two remain, items
     * is first replaced by a fresh list request, and the calling thread waits until
     * HttpClient.post returns. If that list is empty, the result is empty too.
     */
    final ArrayList<NewsItem> pickRecommendations() {
        ArrayList<NewsItem> temp = new ArrayList<NewsItem>();

        Random rand = new Random();
        if (items.size() < 2) {
            items = ArticleJsonParser.parseArticleList(HttpClient.post(
                    "http://news.example/api.php?/list/arclist/",
                    "data={\"lid\":5,\"row\":100}"));
        }

        for (int i = 0; i < 2; i++) {

            if (items.size() != 0) {
                int number;
                number = rand.nextInt(items.size());
                temp.add(items.get(number));
                // Removal is by object rather than by index, so with equal entries the first match
                // leaves the pool.
                items.remove(items.get(number));

            }
        }
        return temp;
    }

    /**
     * Up to ten ids leave the given list and are returned; a list of 13 gives 10 now and 3 on the
     * next call.
     */
    final List<String> pickRandom(List<String> ids) {
        List<String> temp = new ArrayList<String>();
        Random rand = new Random();
        for (int i = 0; i < 10; i++) {
            int number;
            if (ids.size() != 0) {
                number = rand.nextInt(ids.size());
                String id = ids.get(number);
                ids.remove(number);
                temp.add(id);
            }
        }
        return temp;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment,
                null);

        listView = (LoadMoreListView) view.findViewById(R.id.mListView);
        loadingBar = (ProgressBar) view.findViewById(R.id.detail_loading);
        networkError = (TextView) view.findViewById(R.id.network_wrong);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh);
        //创建刷新头
        refreshHeader = new CustomPtrHeader(activity);
        refreshLayout.setHeaderView(refreshHeader);
        //订阅刷新头UI
        refreshLayout.addPtrUIHandler(refreshHeader);

        if (MyApplication.getNetworkType() == MyApplication.NETTYPE_NONE) {
            // 如果网络不可用，显示友好的提示信息
            networkError.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } else {
            networkError.setVisibility(View.GONE);
        }

        // 下拉刷新
        refreshLayout.setPtrHandler(new RandomRefreshHandler(this));

        listView.setOnLoadMoreListener(new LoadMoreHandler(this));

        listView.setOnItemClickListener(new NewsItemClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing adapter lets results that check it skip their update once the view is gone;
        // needsLoad re-arms the first load for the next view.
        adapter = null;
        needsLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Bundle bdl = getArguments();
        text = (bdl != null ? bdl.getString("text") : "");
        // Read on each call so that arclist is set before the load below is started.
        arclist = (bdl != null ? bdl.getString("arclist") : "");
        if (isVisibleToUser && needsLoad) {
            pageCount = 1;
            List<String> parameters = new ArrayList<String>();
            parameters.add("data=" + arclist);
            if (MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE){
            new RandomNewsFetchTask(this, activity, 1).execute(new List[]{parameters});}
            else MyApplication.showToast("网络不可用!");
            // Set whether or not the request started, so an offline first visibility gets no
            // automatic retry from here.
            needsLoad = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
