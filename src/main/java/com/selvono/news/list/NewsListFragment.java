/*
 * Shows one news channel as a pull-to-refresh list that loads more when scrolled to the end. The
 * first time the fragment becomes visible, and on each pull to refresh, a type-1 NewsFetchTask
 * fetches the channel's id list and splits it into the seven batches held here. NewsMessageHandler
 * then starts a type-2 fetch of ten random ids from the first batch to fill the list. Each load
 * more draws ten more ids until the batches are empty, and numbered pages follow after that. The
 * tasks, listeners and handler all read and write this fragment's package-private fields directly.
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

public class NewsListFragment extends Fragment {
    Activity activity;
    ProgressBar loadingBar;
    LoadMoreListView listView;
    PtrClassicFrameLayout refreshLayout;
    TextView errorView;
    ArticleListAdapter adapter;
    private CustomPtrHeader header;
    private String title;
    /**
     * JSON object string from the "arclist" argument. It is sent as data=<arcList> for the first
     * load and for each refresh, and it is extended with page_now for numbered pages.
     */
    String arcList;

    ArrayList<NewsItem> newsList = new ArrayList<>();
    ArrayList<NewsItem> newerNews = new ArrayList<>();
    ArrayList<NewsItem> olderNews = new ArrayList<>();
    /**
     * Each batch is filled by a type-1 fetch and drained up to ten ids at a time by pickRandomIds.
     */
    List<String> firstIdBatch = new ArrayList<>();
    List<String> secondIdBatch = new ArrayList<>();
    List<String> thirdIdBatch = new ArrayList<>();
    List<String> fourthIdBatch = new ArrayList<>();
    List<String> fifthIdBatch = new ArrayList<>();
    List<String> sixthIdBatch = new ArrayList<>();
    List<String> seventhIdBatch = new ArrayList<>();
    NewsItem currentNews = new NewsItem();
    List<String> idList = new ArrayList<>();

    String lastNewsId = null;
    int pageNumber = 0;
    private boolean firstLoad = true;
    Calendar calendar = Calendar.getInstance();
    Date currentDate = new Date();
   /**
    * Formats the time stamps stored through setShareUrl on each shown item.
    */
   SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    int refreshCount = 0;
    int pageIndex = 0;

    // takes up to 10 random ids out of the given list and removes them from it
    final List<String> pickRandomIds(List<String> toChoose) {
        List<String> results = new ArrayList<String>();
        String id = "";
        Random random = new Random();
        // The loop runs ten times and skips once the list is empty, so a batch of 7 ids yields all
        // 7 and is left empty. Removing the chosen ids is what moves later load-mores on to the
        // next batch.
        for (int i = 0; i < 10; i++) {
            if (toChoose.size() != 0) {
                final int pos = random.nextInt(toChoose.size());
                id = toChoose.get(pos);
                toChoose.remove(pos);
                results.add(id);
            }
        }
        return results;
    }
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
        listView = (LoadMoreListView) view.findViewById(R.id.mListView);
        loadingBar = (ProgressBar) view.findViewById(R.id.detail_loading);
        errorView = (TextView) view.findViewById(R.id.network_wrong);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh);
        header = new CustomPtrHeader(activity);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        if(MyApplication.getNetworkType() == MyApplication.NETTYPE_NONE){
            errorView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }else{
            errorView.setVisibility(View.GONE);
        }
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        listView.setOnLoadMoreListener(new NewsLoadMoreListener(this));
        listView.setOnItemClickListener(new DetailClickListener(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes NewsMessageHandler skip pages that arrive late. Resetting
        // firstLoad makes the next visible hint load the channel again for the new view.
        adapter = null;
        firstLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Bundle args = getArguments();
        String nullString = "";
        title = (args != null) ? args.getString("text") : nullString ;
        arcList = (args != null) ? args.getString("arclist") : nullString;
        if (isVisibleToUser) {
            // Only the first visible call after creation or onDestroyView starts a load. firstLoad
            // is cleared even when offline, so after an offline first visit only a pull to refresh
            // loads the list.
            if (firstLoad) {
                refreshCount = 1;
                List<String> parames = new ArrayList<>();
                parames.add("data=" + arcList);
                if(MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {
                    new NewsFetchTask(NewsListFragment.this, activity, 1).execute(new List[]{parames});
                }else{
                    MyApplication.showToast("网络不可用!");
                }
                firstLoad = false;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    /**
     * NewsMessageHandler uses Handler's no-argument constructor, so it binds to the looper of the
     * thread that builds the fragment, and the tasks' messages are handled on that thread.
     */
    Handler handler = new NewsMessageHandler(this);
}
