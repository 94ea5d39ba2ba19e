/*
 * Shows an endlessly loading article list under a scrolling banner header, with subclasses
 * supplying the requests, parsers and adapter. Each list or banner load first asks shouldUseCache:
 * a cached copy is read back by an AsyncTask, otherwise a subclass request fires and its JSON
 * reply reaches one of the three response handlers. Full-list and banner replies are parsed off
 * the UI thread, saved to the cache under their key and then shown, and a failed parse falls back
 * to the cache. Load-more replies are filtered against entries already in the adapter and
 * appended. The shared page counter, the useRandom flag and randomPool decide the cache key, the
 * request and the parser.
 */
package com.selvono.news.ui.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ArticleParser;
import com.selvono.news.app.AppContext;
import com.selvono.news.cache.CacheManager;
import com.selvono.news.model.Article;
import com.selvono.news.model.Banner;
import com.selvono.news.model.BannerList;
import com.selvono.news.model.Entity;
import com.selvono.news.model.ListEntity;
import com.selvono.news.ui.adapter.BaseListAdapter;
import com.selvono.news.ui.widgets.BannerItem;
import com.selvono.news.ui.widgets.MultiStateView;
import com.selvono.news.ui.widgets.SimpleImageBanner;
import com.selvono.news.ui.widgets.listview.RefreshListView;
import com.selvono.news.util.NetworkUtils;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * 带轮播图的列表无限加载fragment
 */

public abstract class BaseRandomListFragment<T extends Entity> extends BaseFragment implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        RefreshListView.IXListViewListener {

    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";
    public static final String RANDOM_KEY_CATALOG = "RANDOM_KEY_CATALOG";
    public static final String BANNER_KEY_CATALOG = "BANNER_KEY_CATALOG";
    /**
     * Put in front of each banner's picture name in showBanners to form the image address.
     */
    public static final String BASE_URL = "http://app.news.example";
    /**
     * Tell loadList whether a load comes from pull-down refresh or pull-up load more; loadList
     * compares them with equals.
     */
    private static final String PULL_DOWN_REFRESH = "pull_down_refresh";
    private static final String PULL_UP_LOADMORE = "pull_up_loadmore";
    @Bind(R.id.listview)
    protected RefreshListView mListView;
    @Bind(R.id.multiStateView)
    protected MultiStateView mMultiStateView;
    @Bind(R.id.btn_refresh)
    protected ImageView btn_refresh;
    protected Article article;
    protected SimpleImageBanner banner;
    protected BaseListAdapter<T> adapter;
    /**
     * Page being loaded: starts at 1, reset by onRefresh, raised by onLoadMore and lowered again
     * by onLoadError. Page 1 replaces the adapter's data and later pages append to it.
     */
    public int page = 1;
    protected boolean refreshing = true;
    /**
     * Picks the random catalog for the cache key and parseRandomList over parseList; onLoadMore
     * clears it once randomPool is empty while online, and onRefresh sets it again.
     */
    protected boolean useRandom = true;
    /**
     * Keys drawn by pickRandomKeys for each random load more; every picked entry is removed, so
     * the pool only shrinks here.
     */
    protected List<String> randomPool = new ArrayList<>();
    /**
     * Set once banners reach the banner view; initView loads banners only while it is false.
     */
    protected boolean bannerLoaded = false;
    /**
     * Built by showBanners; null until banners have been shown once.
     */
    ArrayList<BannerItem> bannerItems;
    private boolean viewCreated;
    private View headerView;
    /**
     * At most one task of each kind is tracked: starting a new one cancels the previous one, and
     * onDestroy cancels all four.
     */
    private AsyncTask<String, Void, ListEntity<T>> listCacheTask;
    private AsyncTask<String, Void, BannerList> bannerCacheTask;
    private ListParseTask listParseTask;
    private BannerParseTask bannerParseTask;
    private int pendingRequests;
    private int retryCount;

    /*
    * 回调监听
    * */
    protected JsonHttpResponseHandler listResponseHandler = new JsonHttpResponseHandler() {

        // Parsing runs in a ListParseTask, which also stops the refresh indicators once it shows
        // the result.
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            startListParse(response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // onLoadError rolls page back or shows the error view before the indicators are
            // stopped.
            onLoadError(null);
            onLoadFinish();
        }

    };

    protected JsonHttpResponseHandler loadMoreResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

            try {
                // The reply is always parsed as a random list, whatever useRandom holds. Entries
                // whose cache id already appears in the adapter are dropped, so overlapping random
                // picks don't repeat; an empty result appends nothing.
                List<T> list = parseRandomList(response).getList();
                List<T> temp = new ArrayList<T>();
                for (T article : list) {
                    if (!containsEntity(adapter.getData(), article)) {
                        temp.add(article);
                    }
                }
                adapter.addData(temp);
            } catch (Exception e) {
                e.printStackTrace();
                onLoadError(null);
            }
            // Runs on success and failure alike so the load-more indicator always stops.
            onLoadFinish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            onLoadError(null);
            onLoadFinish();
        }

    };
    protected JsonHttpResponseHandler bannerResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Parsed off the UI thread; if the parse fails, the stored banner is shown instead.
            startBannerParse(response);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Only logs, so the banner keeps whatever it showed before.
            onBannerError();
        }
    };

    /*
    * 入口
    * */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_list_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initView, which uses every bound field.
        ButterKnife.bind(this, view);
        initView(view);
        viewCreated = true;
    }

    @Override
    public void initView(View view) {
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true); // 允许下拉刷新
        mListView.setAutoLoadEnable(true); // 允许载入更多(自动加载)
        mListView.setXListViewListener(this);
        // The banner lives in a list header, so it scrolls with the rows and takes position 0 in
        // the list's callbacks.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_top_header, null);
        banner = (SimpleImageBanner) headerView.findViewById(R.id.banner);
        banner.setOnItemClickL(new BannerItemClickListener());
        mListView.addHeaderView(headerView);
        // The reload button sits in state view 1; a tap shows state 3 and reloads from page 1.
        mMultiStateView.getView(1).findViewById(R.id.btn_reload)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mMultiStateView.setViewState(3);
                        onRefresh();
                    }
                });

        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onScroll turns the button back on once the list passes its seventh position.
                // Setting the adapter again and selecting 0 jumps straight to the top before the
                // reload.
                btn_refresh.setClickable(false);
                mListView.setAdapter(adapter);
                mListView.setSelection(0);
                onRefresh();
            }
        });
        // A non-null adapter means initView already ran for an earlier view while the fragment
        // kept its fields, so the existing data is reused and nothing is reloaded.
        if (adapter != null) {
            mListView.setAdapter(adapter);
            // The new header's banner gets the items the old one showed.
            if (bannerItems != null)
                banner.setSource(bannerItems).startScroll();
        } else {
            adapter = createAdapter();
            mListView.setAdapter(adapter);
            if (!bannerLoaded) {
                mMultiStateView.setViewState(3);
                loadBanner(true);
            }
            // refresh is false here, so with a stored first page and a connection the list comes
            // from the cache.
            if (shouldLoadOnCreate())
                loadList(false, PULL_DOWN_REFRESH);
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 in random mode with refresh true, so both banner and list go to the
        // network whenever there is a connection.
        refreshing = true;
        useRandom = true;
        mListView.setSelection(0);
        page = 1;
        loadBanner(true);
        loadList(true, PULL_DOWN_REFRESH);
    }

    @Override
    public void onLoadMore() {
        // Once randomPool is empty while online, later loads switch to the plain catalog; offline
        // the flag stays as it is and loadList reads the cache anyway.
        if (randomPool.size() < 1 && NetworkUtils.hasInternet()) {
            useRandom = false;
        }
        refreshing = false;
        // page is raised before loading so getCacheKey names the new page; onLoadError lowers it
        // again if the load fails.
        page++;
        loadList(true, PULL_UP_LOADMORE);
    }


    /**
     * Subclasses return false to skip the first list load in initView.
     */
    protected boolean shouldLoadOnCreate() {
        return true;
    }


    /**
     * These catalog hooks return null unless overridden; getCacheKey and getBannerCacheKey build
     * their keys from them.
     */
    protected String getCatalog() {
        return null;
    }

    protected String getBannerCatalog() {
        return null;
    }

    protected String getRandomCatalog() {
        return null;
    }


    /**
     * Receives a quoted, comma-separated list of up to ten keys built by pickRandomKeys.
     */
    protected abstract void requestRandomList(String key);

    protected abstract BaseListAdapter<T> createAdapter();

    /**
     * parseList and parseRandomList return null by default; the parse task and the load-more
     * handler treat that null as a failed parse.
     */
    protected ListEntity<T> parseList(JSONObject json) throws Exception {
        return null;
    }

    protected ListEntity<T> parseRandomList(JSONObject json) throws Exception {
        return null;
    }

    protected T parseEntity(JSONObject json) throws Exception {
        return null;
    }

    /**
     * The cache-read hooks return null by default, which the cache tasks treat as nothing stored.
     */
    protected ListEntity<T> readListFromCache(Serializable serializable) {
        return null;
    }

    protected BannerList readBannerFromCache(Serializable serializable) {
        return null;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The button shows from first visible position 7 onward; with the header at position 0,
        // the header and six rows are then above the top.
        if (firstVisibleItem > 6) {
            btn_refresh.setVisibility(View.VISIBLE);
            btn_refresh.setClickable(true);
        } else {
            btn_refresh.setVisibility(View.GONE);
            btn_refresh.setClickable(false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Bound fields become null here, which is why stopListRefreshing and onLoadError check for
        // null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            // Pauses Glide's requests tied to the activity once the fragment is destroyed.
            Glide.with(getActivity()).pauseRequests();
        }
        // Cancelled tasks skip onPostExecute, so no callback touches the list or the banner after
        // destruction.
        cancelListTask();
        cancelListParse();
        cancelBannerTask();
        cancelBannerParse();
        super.onDestroy();
    }

    /*
    * 从缓存或请求中加载数据
    * */
    public String getCacheKey() {
        // Keys are catalog, underscore, page: a random catalog "abc" at page 3 gives "abc_3".
        // useRandom decides which catalog is used.
        return useRandom ? new StringBuilder(getRandomCatalog())
                .append("_").append(page).toString() : new StringBuilder(getCatalog())
                .append("_").append(page).toString();
    }

    protected String getBannerCacheKey() {
        // The banner key has no page part, so each banner save replaces the previous one.
        return getBannerCatalog();
    }

    protected abstract void requestBannerData();

    protected abstract void requestListData();

    protected void loadList(boolean refresh, String loadNew) {
        final String cacheKey = getCacheKey();
        // Cache first. Otherwise a random-mode pull-down fires both requestRefreshData and
        // requestListData, a random-mode pull-up asks for keys drawn from randomPool, and any
        // other loadNew value requests nothing.
        if (shouldUseCache(refresh, cacheKey))
            loadListFromCache(cacheKey);
        else if (useRandom) {
            if (loadNew.equals(PULL_DOWN_REFRESH)) {
                requestRefreshData();
                requestListData();
            } else if (loadNew.equals(PULL_UP_LOADMORE)) {
                requestRandomList(pickRandomKeys(randomPool));
            }
        } else {
            // With useRandom false and no cache to use, only this hook runs; by default nothing is
            // requested and onLoadFinish is not called here.
            onNoCache();
        }
    }

    protected void loadBanner(boolean refresh) {
        String cacheKey = getBannerCacheKey();
        if (shouldUseCache(refresh, cacheKey))
            loadBannerFromCache(cacheKey);
        else
            requestBannerData();
    }

    protected boolean shouldUseCache(boolean refresh, String key) {
        // && binds tighter than ||: offline always reads the cache, while online the cache is used
        // only for a stored first page with refresh false. Example: page 2 online with a stored
        // key still goes to the network.
        return !NetworkUtils.hasInternet()
                || CacheManager.isExistDataCache(getActivity(), key) && !refresh
                && page == 1;
    }

    protected abstract void requestRefreshData();

    protected void onNoCache() {

    }

    public void loadListFromCache(final String key) {
        // Any earlier cache read is cancelled first so an older result cannot overwrite a newer
        // one.
        cancelListTask();
        listCacheTask = new ListCacheLoadTask(getActivity()).execute(key);
    }

    protected void loadBannerFromCache(final String key) {
        cancelBannerTask();
        bannerCacheTask = new BannerCacheLoadTask(getActivity()).execute(key);
    }

    private void cancelBannerTask() {
        if (bannerCacheTask != null) {
            bannerCacheTask.cancel(true);
            bannerCacheTask = null;
        }
    }

    private void cancelListTask() {
        if (listCacheTask != null) {
            listCacheTask.cancel(true);
            listCacheTask = null;
        }
    }


    /*
    * 展示数据列表
    * */
    protected void showBanners(BannerList list) {
        // A null BannerList or one with no entries returns without changing the banner.
        if (list == null || list.getList().size() <= 0) {
            return;
        }
        bannerItems = new ArrayList<>();
        if (list.getList() != null) {
            for (int i = 0; i < list.getList().size(); i++) {
                Banner banner = (Banner) list.getList().get(i);
                BannerItem item = new BannerItem();
                // bid must be numeric text, because Integer.parseInt throws NumberFormatException
                // otherwise.
                item.aid = Integer.parseInt(banner.getBid());
                item.aurl = banner.getArcurl();
                // The image address is BASE_URL followed by the picture name.
                item.imgUrl = BASE_URL + banner.getPicname();
                item.title = banner.getTitle();
                bannerItems.add(item);
            }
        }
        // Before initView has created the banner view, the items are only stored and bannerLoaded
        // stays false.
        if (banner != null) {
            banner.setSource(bannerItems).startScroll();
            bannerLoaded = true;
        }

    }

    protected void showList(List<T> list) {
        // A null list counts as empty, so page 1 still clears the old entries.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (page == 1) {
            adapter.clear();
        }
        adapter.addData(list);
        mMultiStateView.setViewState(0);
    }

    /**
     * 收尾整理
     */
    protected boolean containsEntity(List<? extends Entity> entities, Entity entity) {
        // Matches by cache id only; a null entity or an empty list gives false. The scan is linear
        // in the list's size for each entity checked.
        int entityCount = entities.size();
        if (entity != null) {
            for (int i = 0; i < entityCount; i++) {
                if (entity.getCacaheId() == entities.get(i).getCacaheId())
                    return true;
            }
        }
        return false;
    }

    protected void onLoadError(String reason) {
        AppContext.showToast("网络错误!");
        // Example: a failed load of page 3 sets page back to 2, so the next onLoadMore asks for
        // page 3 again. The same decrement runs on page 1 whenever its cache key is stored.
        if (page != 1 || CacheManager.isExistDataCache(getActivity(), getCacheKey())) {
            page--;
            adapter.notifyDataSetChanged();
        } else if (mMultiStateView != null) {
            // A first page with no cache shows the error view with its reload button.
            mMultiStateView.setViewState(1);
        }
    }

    protected void onBannerError() {
        Log.i("banner_error", "焦点图加载出错");
    }

    public void onLoadFinish() {
        stopListRefreshing();
    }

    protected void stopListRefreshing() {
        if (mListView != null) {
            // Both indicators are stopped whichever load finished; the null check covers replies
            // that arrive after onDestroyView cleared the views.
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }

    }

    private String pickRandomKeys(List<String> list) {
        // Draws up to ten keys without repeats and removes each one from the given list, which is
        // randomPool, so the pool shrinks with every pull-up. Example: pool [a, b, c] yields three
        // keys and leaves it empty; Arrays.toString gives [b, a, c], and the brackets become
        // quotes, giving "b, a, c" with the quotes included.
        List<String> keys = new ArrayList<>();
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            if (list.size() == 0) {
                break;
            }
            int num = random.nextInt(list.size());
            String key = list.get(num);
            list.remove(num);
            keys.add(key);
        }
        return Arrays.toString(keys.toArray()).replace("[", "\"").replace("]", "\"");
    }

    protected void onBeforeFirstLoad() {
    }

    private void startListParse(JSONObject response) {
        // A newer reply cancels the parse of an older one, so only the latest result is shown.
        cancelListParse();
        listParseTask = new ListParseTask(response);
        listParseTask.execute();
    }

    private void startBannerParse(JSONObject response) {
        cancelBannerParse();
        bannerParseTask = new BannerParseTask(response);
        bannerParseTask.execute();
    }

    private void cancelBannerParse() {
        if (bannerParseTask != null) {
            bannerParseTask.cancel(true);
            bannerParseTask = null;
        }
    }

    private void cancelListParse() {
        if (listParseTask != null) {
            listParseTask.cancel(true);
            listParseTask = null;
        }
    }

    /**
     * Parses banners on a background thread and queues their cache save; the result is applied in
     * onPostExecute on the UI thread.
     */
    class BannerParseTask extends AsyncTask<Void, Void, String> {

        private boolean failed;
        private BannerList bannerList;
        private final JSONObject jsonObject;

        public BannerParseTask(JSONObject response) {
            this.jsonObject = response;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                bannerList = ArticleParser.parseBannerList(jsonObject);
                // Reached only when the parse did not throw, so a failed reply never replaces the
                // stored banner.
                new CacheSaveTask(getActivity(), bannerList, getBannerCacheKey()).execute();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (failed) {
                // A bad reply falls back to the stored banner, which reports onBannerError if none
                // exists.
                loadBannerFromCache(getBannerCacheKey());
            } else {
                showBanners(bannerList);
            }
        }
    }

    class ListParseTask extends AsyncTask<Void, Void, String> {

        private boolean failed;
        private List<T> list;
        private final JSONObject jsonObject;
        // The page this reply answers, fixed when the task is made on the UI thread.
        private final String cacheKey = getCacheKey();

        public ListParseTask(JSONObject response) {
            this.jsonObject = response;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                ListEntity<T> entityList;
                if (useRandom) {
                    entityList = parseRandomList(jsonObject);
                } else {
                    entityList = parseList(jsonObject);
                }
                // Stored under the page the reply answers, even if page changed meanwhile.
                new CacheSaveTask(getActivity(), entityList, cacheKey).execute();
                // A null entity list from the parse hooks makes getList throw inside the try, so
                // it takes the failure path.
                list = entityList.getList();
            } catch (Exception e) {
                e.printStackTrace();
                failed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (failed) {
                // The cache task then either shows the stored page or reports an error, and stops
                // the indicators in both cases.
                loadListFromCache(cacheKey);
            } else {
                showList(list);
                onLoadFinish();
            }
        }
    }

    /*
    *缓存保存/读取任务
    * */
    public class CacheSaveTask extends AsyncTask<Void, Void, Void> {
        /**
         * The context is held weakly so a pending save does not keep the activity reachable.
         */
        private final WeakReference<Context> contextRef;
        private final Serializable data;
        private final String cacheKey;


        public CacheSaveTask(Context context, Serializable data, String cacheKey) {
            this.contextRef = new WeakReference<>(context);
            this.data = data;
            this.cacheKey = cacheKey;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return saveToCache(params);
        }

        protected Void saveToCache(Void[] params) {
            CacheManager.saveObject(contextRef.get(), data, cacheKey);
            return null;
        }
    }

    /**
     * Reads a stored list on a background thread and shows it on the UI thread, reporting a
     * missing entry through onLoadError.
     */
    private class ListCacheLoadTask extends AsyncTask<String, Void, ListEntity<T>> {
        private final WeakReference<Context> contextRef;

        private ListCacheLoadTask(Context context) {
            this.contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<T> doInBackground(String... params) {
            return readListCache(params);
        }

        protected ListEntity<T> readListCache(String... params) {
            Serializable serializable = CacheManager.readObject(contextRef.get(), params[0]);
            // Nothing stored under the key gives null, which onListCacheLoaded handles as a load
            // error.
            if (serializable == null)
                return null;
            else
                return readListFromCache(serializable);
        }

        @Override
        protected void onPostExecute(ListEntity<T> list) {
            super.onPostExecute(list);
            onListCacheLoaded(list);
        }

        protected void onListCacheLoaded(ListEntity<T> list) {
            if (list != null) {
                showList(list.getList());
            } else {
                onLoadError(null);
            }
            // Runs in both cases so pull-down and load-more indicators stop after a cache read.
            onLoadFinish();
        }
    }

    private class BannerCacheLoadTask extends AsyncTask<String, Void, BannerList> {
        private final WeakReference<Context> contextRef;

        private BannerCacheLoadTask(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        protected BannerList doInBackground(String... params) {
            return readBannerCache(params);
        }

        protected BannerList readBannerCache(String... params) {
            Serializable serializable = CacheManager.readObject(contextRef.get(), params[0]);
            if (serializable == null)
                return null;
            else
                return readBannerFromCache(serializable);
        }

        @Override
        protected void onPostExecute(BannerList result) {
            super.onPostExecute(result);
            onBannerCacheLoaded(result);
        }

        /**
         * A missing banner only logs through onBannerError.
         */
        protected void onBannerCacheLoaded(BannerList result) {
            if (result != null) {
                showBanners(result);
            } else {
                onBannerError();
            }
        }
    }

    /*轮播图点击监听
    * */
    class BannerItemClickListener implements SimpleImageBanner.OnItemClickL {

        /**
         * Taps on banner items are ignored unless a subclass handles them.
         */
        @Override
        public void onItemClick(int position) {

        }

    }
}
