/*
 * Base fragment for a paged list whose pages are cached under the catalog name and the page
 * number. Scrolling to the last row raises page and calls loadData, which either reads that page
 * from the cache in a background task or hands over to onNoCache so a subclass can fetch it. JSON
 * passed to loadJson is parsed and saved off the UI thread by ListJsonParseTask, which then adds
 * the items or falls back to the cache on failure. addItems replaces the adapter's data on page 1
 * and appends on later pages, and onDestroy cancels pending work.
 */
package com.selvono.news.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.cache.CacheManager;
import com.selvono.news.model.Entity;
import com.selvono.news.model.ListEntity;
import com.selvono.news.ui.adapter.BaseListAdapter;
import com.selvono.news.ui.widgets.LoadMoreListView;
import com.selvono.news.util.NetworkUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 列表Fragment
 */
@SuppressLint("NewApi")
public abstract class BaseListFragment<T extends Entity> extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    public static final String KEY_CATALOG = "BUNDLE_KEY_CATALOG";

    /**
     * Page of the latest request; it is also part of the cache key, so changing it changes which
     * entry every later call reads.
     */
    protected int page = 1;

    @Bind(R.id.listview)
    protected LoadMoreListView mListView;
    protected BaseListAdapter<T> adapter;

    protected boolean autoLoad = true;

    private AsyncTask<String, Void, ListEntity<T>> loadTask;
    private ListJsonParseTask jsonTask;

    private int extraCount;

    protected JsonHttpResponseHandler jsonResponseHandler = new ListResponseHandler(this);

    private int lastVisiblePosition;
    protected LinearLayout footerView;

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
        // 解析布局文件
        View view = inflater.inflate(getLayoutId(), container, false);
        // footer
        // The footer is inflated with no parent. addFooterView supplies its layout params later.
        footerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.list_load_footer, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView(view);
    }

    @Override
    public void initView(View view) {
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnLoadMoreListener(new LoadMoreListener(this));
        // The adapter outlives the view, so a recreated view gets the same adapter and data back
        // with no new load; only the first creation builds it and may start loading.
        if (adapter != null) {
            mListView.setAdapter(adapter);
        } else {
            adapter = createAdapter();
            mListView.setAdapter(adapter);
            if (shouldLoadOnStart()) {
                loadData(true);
            }
        }
    }

    /**
     * 刷新数据
     */
    protected void refresh() {
        // Back to page 1, so addItems clears the old rows before adding the new ones.
        page = 1;
        loadData(true);
    }

    protected boolean shouldLoadOnStart() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        // Cancelled tasks never reach onPostExecute, so no late result touches the adapter after
        // destruction.
        cancelCacheLoad();
        cancelJsonLoad();
        super.onDestroy();
    }

    /**
     * 获取目录缓存名称
     */
    protected String getCatalogName() {
        return null;

    }

    /**
     * 创建数据适配器
     */
    protected abstract BaseListAdapter<T> createAdapter();

    /**
     * 解析Json字符串
     *
     * @param json
     * @return
     * @throws Exception
     */
    protected ListEntity<T> parseJson(JSONObject json) throws Exception {
        return null;
    }

    /**
     * 解析缓存
     *
     * @param cache
     * @return
     */
    protected ListEntity<T> parseCache(Serializable cache) {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * 获取缓存关键字
     *
     * @return
     */
    final String getCacheKey() {
        // Catalog name, underscore, page: catalog "news" on page 2 gives "news_2".
        return new StringBuilder(getCatalogName()).append("_").append(page).toString();
    }

    /**
     * 读取数据
     */
    protected void loadData(boolean refresh) {
        final String key = getCacheKey();
        // When the cache is not chosen, nothing is read here; onNoCache is where a subclass starts
        // its own request.
        if (shouldUseCache(refresh)) {
            startCacheLoad(key);
        } else {
            onNoCache();
        }
    }

    /**
     * 是否应该使用缓存
     *
     * @param refresh
     * @return
     */
    protected boolean shouldUseCache(boolean refresh) {
        String key = getCacheKey();
        // True when offline, on page 1 without refresh with a readable entry, or on a later page
        // whose entry is readable and not expired. Example: online, page 1, refresh true gives
        // false; online, page 3, readable but expired gives false; offline gives true even with no
        // entry.
        return (!NetworkUtils.hasInternet())
                || (CacheManager.isReadable(getActivity(), key) && !refresh && page == 1)
                || (CacheManager.isReadable(getActivity(), key) && !CacheManager.isExpired(getActivity(), key) && page != 1);
    }

    /**
     * 不使用缓存时调用
     */
    protected void onNoCache() {
    }

    /**
     * 读取缓存数据
     *
     * @param key
     */
    final void startCacheLoad(String key) {
        // A newer read replaces the older one, and the older one's result is then dropped.
        cancelCacheLoad();
        loadTask = new ListCacheLoadTask(getActivity()).execute(key);
    }

    private void cancelCacheLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    protected void addItems(List<T> items) {
        // Null counts as an empty page, so page 1 still clears the adapter.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (page == 1) {
            adapter.clearData();
        }
        adapter.addData(items);
    }

    /**
     * 判断列表中是否已包含该实体
     *
     * @param cacheList
     * @param item
     * @return
     */
    protected boolean containsEntity(List<? extends Entity> cacheList, Entity item) {
        // Linear scan comparing getCacaheId with ==. A null item gives false, but cacheList must
        // not be null because its size is read first.
        int size = cacheList.size();
        if (item != null) {
            for (int i = 0; i < size; i++) {
                if (item.getCacaheId() == cacheList.get(i).getCacaheId()) {
                    return true;
                }
            }
        }
        return false;
    }


    protected void onLoadError(String errmsg) {
        // Moves page back one so the next load asks for the same page again. For example, a
        // failure on page 3 leaves page at 2; a first page with no cache stays at 1.
        if (page != 1 || CacheManager.isReadable(getActivity(), getCacheKey())) {
            page--;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据加载完成 更新UI
     */
    protected void onLoadFinished() {
        finishLoadMore();
    }

    protected void finishLoadMore() {
        // mListView is null once onDestroyView has unbound the view, and a task can finish after
        // that.
        if (mListView != null)
            mListView.onLoadMoreComplete();
    }

    /**
     * 数据为空
     */
    protected void onDataEmpty() {
    }

    private void loadJson(JSONObject json) {
        // Only one parse runs at a time; a newer reply cancels the previous parse, so its items
        // are never added.
        cancelJsonLoad();
        jsonTask = new ListJsonParseTask(json);
        jsonTask.execute();
    }

    private void cancelJsonLoad() {
        if (jsonTask != null) {
            jsonTask.cancel(true);
            jsonTask = null;
        }
    }

    /**
     * resultList and failed are written in doInBackground and read in onPostExecute, and AsyncTask
     * makes those writes visible on the UI thread.
     */
    class ListJsonParseTask extends AsyncTask<Void, Void, String> {
        private final JSONObject json;
        private List<T> resultList;
        private boolean failed;
        // The page this reply answers, fixed when the task is made on the UI thread.
        private final String cacheKey = getCacheKey();

        public ListJsonParseTask(JSONObject json) {
            this.json = json;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Any exception here, including one from getList on a null parse result, sets
                // failed and leaves resultList unset.
                ListEntity<T> listData = parseJson(json);
                new ListCacheSaveTask(getActivity(), listData, cacheKey).execute();
                resultList = listData.getList();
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
                // On failure the list falls back to the cache for the page the reply answers.
                startCacheLoad(cacheKey);
            } else {
                addItems(resultList);
                onLoadFinished();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the last row on screen: with the first visible at 10 and 5 visible, it is 14.
        lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // A missing or empty adapter never triggers paging.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        boolean loadMore;
        try {
            // Example: with 15 rows in the list and the last visible index at 14, loadMore is
            // true.
            loadMore = lastVisiblePosition == absListView.getCount() - 1;
        } catch (Exception e) {
            loadMore = false;
        }
        if (loadMore) {
            // page rises before loadData so that the key and request are for the next page; if
            // that load fails, onLoadError lowers it again, since page is then above 1.
            page++;
            mListView.addFooterView(footerView);
            loadData(false);
        }
    }

    /**
     * Reads one cached page in the background, with the context kept in a WeakReference.
     */
    private class ListCacheLoadTask extends AsyncTask<String, Void, ListEntity<T>> {
        private final WeakReference<Context> contextRef;

        private ListCacheLoadTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<T> doInBackground(String... params) {
            Context context = contextRef.get();
            Serializable str = CacheManager.readObject(context, params[0]);
            return str == null ? null : parseCache(str);
        }

        @Override
        protected void onPostExecute(ListEntity<T> entity) {
            super.onPostExecute(entity);
            // A null result, such as the default parseCache's, goes to onLoadError, which steps
            // page back.
            if (entity != null) {
                addItems(entity.getList());
            } else {
                onLoadError(null);
            }
            // Runs on both paths, so the load-more indicator always stops.
            onLoadFinished();
        }

    }

    /**
     * Saves one parsed page under the key the parse task captured, so a page change during parsing
     * does not store it under the wrong page.
     */
    private class ListCacheSaveTask extends AsyncTask<Void, Void, Void> {
        private final Serializable entity;
        private final String cacheKey;
        private final WeakReference<Context> contextRef;

        private ListCacheSaveTask(Context context, Serializable entity, String cacheKey) {
            this.contextRef = new WeakReference<Context>(context);
            this.entity = entity;
            this.cacheKey = cacheKey;
        }


        @Override
        protected Void doInBackground(Void... params) {
            Context context = contextRef.get();
            CacheManager.saveObject(context, entity, cacheKey);
            return null;
        }
    }
}
