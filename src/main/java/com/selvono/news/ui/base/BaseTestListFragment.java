/*
 * Base for a paged list fragment whose pages come from the network or from a disk cache keyed by
 * getCacheName plus the page number. loadData either reads the cache, as useCache decides, or
 * calls the onNoCache hook. A network reply reaching responseHandler is parsed off the UI thread
 * by JsonLoadTask, saved to the cache and shown; if parsing fails, the cached copy of that page is
 * loaded instead. pageNumber is shared by every path: onRefresh resets it to 1, onLoadMore raises
 * it, onLoadError lowers it again, and updateList clears the adapter when it is 1. Subclasses
 * supply createAdapter, getCacheName and the two parse hooks.
 */
package com.selvono.news.ui.base;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.cache.CacheManager;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.Entity;
import com.selvono.news.model.ListEntity;
import com.selvono.news.ui.adapter.BaseListAdapter;
import com.selvono.news.ui.widgets.MultiStateView;
import com.selvono.news.ui.widgets.listview.RefreshListView;
import com.selvono.news.util.NetworkUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseTestListFragment<T extends Entity> extends BaseFragment2 implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, RefreshListView.IXListViewListener {

    @Bind(R.id.listview)
    protected RefreshListView mListView;

    @Bind(R.id.multiStateView)
    protected MultiStateView mMultiStateView;

    @Bind(R.id.btn_refresh)
    protected ImageView btn_refresh;

    protected BaseListAdapter<T> adapter;

    /**
     * Page being loaded, counted from 1; buildCacheKey reads it, so changing it changes which
     * cache entry every later lookup uses.
     */
    protected int pageNumber = 1;

    /**
     * Set true by onRefresh and false by onLoadMore.
     */
    protected boolean isRefresh = true;

    public static final String BUNDLE_KEY_CATALOG = "BUNDLE_KEY_CATALOG";

    private int loadedCount;

    private int totalCount;

    /**
     * Set at the end of onViewCreated; bindAdapter returns early until it is true.
     */
    private boolean viewCreated;
    /**
     * At most one parse task is tracked; startJsonLoad cancels the previous one before replacing
     * it.
     */
    private BaseTestListFragment<T>.JsonLoadTask jsonTask;
    /**
     * The current cache read, replaced and cancelled the same way by startCacheLoad.
     */
    private AsyncTask<String, Void, ListEntity<T>> loadTask;

    /**
     * A successful reply is parsed off the UI thread by JsonLoadTask. Both failure overloads go to
     * onLoadError and stop the refresh and load-more indicators.
     */
    protected JsonHttpResponseHandler responseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            startJsonLoad(response);
        }

        @Override
        public void onFailure(Throwable error, JSONObject response) {
            onLoadError(null);
            finishLoading();
        }

        @Override
        public void onFailure(Throwable error, String content) {
            onLoadError(content);
            finishLoading();
        }
    };

    /**
     * Parses one reply in the background, then on the UI thread either shows its list or, after
     * any exception, loads the cached copy of the same page.
     */
    class JsonLoadTask extends AsyncTask<Void, Void, String> {

        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after it.
         */
        private List<T> result;

        private final JSONObject json;

        private boolean hasError;

        // The page this reply answers, fixed when the task is made on the UI thread.
        private final String cacheKey = buildCacheKey();

        public JsonLoadTask(JSONObject json) {
            this.json = json;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                ListEntity<T> resultEntity = parseJson(json);
                // Stored under the page the reply answers, even if pageNumber changed meanwhile.
                new CacheSaveTask(getActivity(), resultEntity, cacheKey).execute();
                result = resultEntity.getList();
            } catch (Exception e) {
                e.printStackTrace();
                hasError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String t) {
            super.onPostExecute(t);
            if (hasError) {
                // Error path: CacheLoadTask's onPostExecute then shows the cached list or the
                // error state and stops the indicators.
                startCacheLoad(cacheKey);
            } else {
                updateList(result);
                finishLoading();
            }
        }

    }

    /**
     * Reads one cache entry by key in the background and hands it to parseCache; the context is
     * held weakly so a pending read does not keep the activity alive.
     */
    private class CacheLoadTask extends AsyncTask<String, Void, ListEntity<T>> {

        private final WeakReference<Context> contextRef;

        private CacheLoadTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<T> doInBackground(String... keys) {
            Serializable data = CacheManager.readObject(contextRef.get(), keys[0]);
            // A missing entry skips parseCache and yields null, which onPostExecute reports
            // through onLoadError.
            return data == null ? null : parseCache(data);
        }

        @Override
        protected void onPostExecute(ListEntity<T> data) {
            super.onPostExecute(data);
            if (data != null) {
                updateList(data.getList());
            } else {
                onLoadError(null);
            }
            // Indicators stop whether or not the cache had data.
            finishLoading();
        }
    }

    /**
     * Writes one parsed page to the cache under its key; it has no completion step.
     */
    private class CacheSaveTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> contextRef;

        private final Serializable data;

        private final String cacheKey;

        private CacheSaveTask(Context context, Serializable data, String key) {
            contextRef = new WeakReference<Context>(context);
            this.data = data;
            this.cacheKey = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            CacheManager.saveObject(contextRef.get(), data, cacheKey);
            return null;
        }
    }

    /**
     * Called from bindAdapter only while adapter is null, so once per fragment instance.
     */
    protected abstract BaseListAdapter<T> createAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must precede initView, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        viewCreated = true;
    }

    @Override
    public void initView(View view) {
        mListView.setOnScrollListener(this);
        // State 1 is the one onLoadError shows for a first page with no cache; its reload button
        // starts over at page 1 with loadData(false).
        mMultiStateView.getView(1).findViewById(R.id.btn_reload).setOnClickListener(new
                                                                                                                          View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNumber = 1;
                loadData(false);
            }
        });
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setSelection(0);
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        bindAdapter();
    }

    @Override
    protected void bindAdapter() {
        if (!visibleToUser || !viewCreated)
            return;
        // An existing adapter is reattached without reloading; only the first call that passes the
        // guard creates one and starts the first load.
        if (adapter != null) {
            mListView.setAdapter(adapter);
        } else {
            adapter = createAdapter();
            mListView.setAdapter(adapter);
            if (isEmptyStateEnabled()) {
                // State 3 stays until updateList switches to 0 or onLoadError to 1.
                mMultiStateView.setViewState(3);
                loadData(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        mListView.setSelection(0);
        pageNumber = 1;
        loadData(true);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        pageNumber++;
        loadNextPage();
    }

    /**
     * Hook for subclasses; by default a further page takes the same path as a refresh.
     */
    protected void loadNextPage() {
        loadData(true);
    }

    /**
     * Returning false makes the first bindAdapter set the adapter without changing state or
     * loading.
     */
    protected boolean isEmptyStateEnabled() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // cancel(true) interrupts pending background work and keeps onPostExecute from running, so
        // no finished task touches the fragment after this.
        cancelCacheLoad();
        cancelJsonLoad();
        super.onDestroy();
    }

    /**
     * Must be overridden with a non-null name: buildCacheKey passes it to the StringBuilder
     * constructor, which throws NullPointerException on null.
     */
    protected String getCacheName() {
        return null;
    }

    /**
     * The base null makes getList throw inside JsonLoadTask, which then takes its error path.
     */
    protected ListEntity<T> parseJson(JSONObject json) throws Exception {
        return null;
    }

    /**
     * The base null is reported by CacheLoadTask as a load error.
     */
    protected ListEntity<T> parseCache(Serializable data) {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button shows once the first visible position passes 6: position 7 shows
        // it, 6 hides it.
        if (firstVisibleItem > 6) {
            btn_refresh.setVisibility(View.VISIBLE);
            btn_refresh.setClickable(true);

        } else {
            btn_refresh.setVisibility(View.GONE);
            btn_refresh.setClickable(false);
        }
    }

    /**
     * Key is the cache name, an underscore and the page, e.g. a name of news and page 3 give
     * news_3.
     */
    final String buildCacheKey() {
        return new StringBuilder(getCacheName()).append("_").append(pageNumber).toString();
    }

    /**
     * The key is computed before the read starts, so pageNumber must already hold the page to
     * load.
     */
    protected void loadData(boolean useCacheIfExist) {
        String key = buildCacheKey();
        if (useCache(useCacheIfExist)) {
            startCacheLoad(key);
        } else {
            onNoCache();
        }
    }

    /**
     * True without a network; with one, only for page 1 when its entry exists and useCacheIfExist
     * is false. Example with a network: loadData(false) on page 1 with a cached entry reads the
     * cache, while loadData(true) goes to onNoCache.
     */
    protected boolean useCache(boolean useCacheIfExist) {
        String key = buildCacheKey();
        return !NetworkUtils.hasNetwork() || (CacheManager
                .isCacheExist(getActivity(), key) && !useCacheIfExist && pageNumber == 1);
    }

    /**
     * Empty here; a subclass that fetches from the network does so in an override.
     */
    protected void onNoCache() {

    }

    private void startCacheLoad(String key) {
        cancelCacheLoad();
        loadTask = new CacheLoadTask(getActivity()).execute(key);
    }

    private void cancelCacheLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * A null list counts as empty. Page 1 replaces the adapter's contents and scrolls to the top;
     * later pages append, so page 2's items follow page 1's.
     */
    protected void updateList(List<T> list) {
        if (list == null) {
            list = new ArrayList<T>();
        }
        if (pageNumber == 1) {
            adapter.clear();
            if (mListView != null) {
                mListView.setSelection(0);
            }
        }
        adapter.addData(list);
        if (mMultiStateView != null) {
            mMultiStateView.setViewState(0);
        }
    }

    /**
     * Linear scan comparing getCacaheId with ==; a null entity or an empty list returns false.
     */
    protected boolean containsEntity(List<? extends Entity> list, Entity entity) {
        int end = list.size();
        if (entity != null) {
            for (int index = 0; index < end; index++) {
                if (entity.getCacaheId() == list.get(index).getCacaheId())
                    return true;
            }
        }
        return false;
    }

    /**
     * Shows a toast on every call. A first page with no cache shows the error view with its reload
     * button; otherwise it rolls the counter back, for example a failed page 3 leaves pageNumber at 2.
     */
    protected void onLoadError(String errorMessage) {
        AppContext.showToast("网络错误");
        if (pageNumber == 1
                && !CacheManager.isCacheExist(getActivity(), buildCacheKey())) {
            if (mMultiStateView != null) {
                mMultiStateView.setViewState(1);
            }
        } else {
            pageNumber--;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after every finished load, whether it succeeded or failed.
     */
    protected void finishLoading() {
        stopRefreshAndLoadMore();
    }

    protected void stopRefreshAndLoadMore() {
        // Null once the view is unbound, for a task that finishes after onDestroyView.
        if (mListView != null) {
            mListView.stopRefresh();
            mListView.stopLoadMore();

        }
    }

    protected void onEmptyList() {
    }

    /**
     * Keeps only the newest reply: a parse still running for an earlier one is cancelled.
     */
    private void startJsonLoad(JSONObject json) {
        cancelJsonLoad();
        jsonTask = new JsonLoadTask(json);
        jsonTask.execute();
    }

    private void cancelJsonLoad() {
        if (jsonTask != null) {
            jsonTask.cancel(true);
            jsonTask = null;
        }
    }

}
