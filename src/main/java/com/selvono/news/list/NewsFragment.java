/*
 * A news list page that loads once per view when it first becomes visible, fills a
 * pull-to-refresh, load-more list and opens a detail screen on tap. The first load runs
 * NewsFetchTask2 in mode 1 with the fragment's arclist argument. NewsHandler receives every task
 * result on the main thread and either chains the next request or updates the adapter. The
 * package-private fields are the state that those tasks, the handler and the listeners share: id
 * batches, counters, the adapter and the calendar used for item time stamps.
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

public class NewsFragment extends Fragment {

    Activity activity;
    LoadMoreListView listView;
    TextView networkError;
    PtrClassicFrameLayout refreshLayout;
    ArticleListAdapter adapter;
    ProgressBar loadingBar;
    ArrayList<NewsItem> items = new ArrayList<NewsItem>();
    ArrayList<NewsItem> loadedMore = new ArrayList<NewsItem>();
    ArrayList<NewsItem> loadedPage = new ArrayList<NewsItem>();
    /**
     * Id pools filled by mode 1 and drained by pickRandom; load-more reads them in order, batch1
     * to batch7.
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
    String firstId = null;
    int pageIndex = 0;

    private CustomPtrHeader refreshHeader;
    private String text;
    String arclist;

    private boolean needsLoad = true;
    /**
     * Running time base for stamps on loaded items; NewsHandler resets it for each first page and
     * steps it with minusSeconds(calendar, 20) for each later item.
     */
    Calendar calendar = Calendar.getInstance();
    Date now = new Date();
    SimpleDateFormat dateFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    int pageCount = 0;
    int lastPage = 0;

    Handler handler = new NewsHandler(this);


    /**
     * Removes up to ten randomly chosen ids from the given list and returns them, so the caller's
     * list shrinks; with 4 ids it returns all 4 in random order and leaves the list empty, and an
     * empty list gives an empty result.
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
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.news_fragment, null);
        listView = (LoadMoreListView) view.findViewById(R.id.mListView);
        loadingBar = (ProgressBar) view.findViewById(R.id.detail_loading);
        networkError = (TextView) view.findViewById(R.id.network_wrong);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.swipe_refresh);
        refreshHeader = new CustomPtrHeader(activity);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);

        if (MyApplication.getNetworkType() == MyApplication.NETTYPE_NONE) {
            networkError.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } else {
            networkError.setVisibility(View.GONE);
        }

        refreshLayout.setPtrHandler(new RefreshHandler3(this));
        listView.setOnLoadMoreListener(new LoadMoreAction(this));
        listView.setOnItemClickListener(new ItemClickHandler(this));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter makes late results that check for it skip their update, and
        // needsLoad lets the next visibility start a fresh load for the new view.
        adapter = null;
        needsLoad = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Bundle bdl = getArguments();
        // Arguments are reread on every call, so arclist is ready before any load and before a
        // refresh uses it.
        text = (bdl != null ? bdl.getString("text") : "");
        arclist = (bdl != null ? bdl.getString("arclist") : "");
        if (isVisibleToUser && needsLoad) {
            pageCount = 1;
            List<String> parameters = new ArrayList<String>();
            parameters.add("data=" + arclist);
            if (MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE){
            new NewsFetchTask2(this, activity, 1).execute(new List[]{parameters});}
            else MyApplication.showToast("网络不可用!");
            // Cleared even when there is no network, so no retry happens until the view is
            // recreated or the user pulls to refresh.
            needsLoad = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
