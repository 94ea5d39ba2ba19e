/*
 * Shows the saved articles of the user whose id is in the app properties, in a pull-to-refresh
 * list loaded one page of 20 at a time. loadArticles either reads a cached page or asks the
 * server. startParse hands a JSON response to ArticleParseTask, which parses it off the main
 * thread, saves the page to the cache and shows it, falling back to the cached copy when parsing
 * fails. CacheLoadTask reads a page back and either shows it or calls onLoadFailed. page is shared
 * state: refresh resets it to 1, load-more raises it, a failed later page lowers it again, and it
 * also picks the cache key.
 */
package com.selvono.news.ui.activity;

import android.content.Context;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.api.ArticleParser;
import com.selvono.news.app.AppContext;
import com.selvono.news.cache.CacheManager;
import com.selvono.news.model.Article;
import com.selvono.news.model.ArticlesList;
import com.selvono.news.ui.adapter.NewsAdapter;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.ui.widgets.MultiStateView;
import com.selvono.news.ui.widgets.listview.RefreshListView;
import com.selvono.news.util.NetworkUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:我的收藏
 */
public class CollectionActivity extends BaseActiviy implements
        AdapterView.OnItemClickListener, RefreshListView.IXListViewListener {

    /**
     * 顶部文字标题*
     */
    @Bind(R.id.title_bar)
    TextView title_bar;

    /**
     * 显示提示文字*
     */
    @Bind(R.id.txt_collection_tip)
    TextView txt_collection_tip;

    /**
     * 收藏列表*
     */
    @Bind(R.id.listview)
    protected RefreshListView mListView;

    /**
     * 多状态控件*
     */
    @Bind(R.id.multiStateView)
    MultiStateView mMultiStateView;

    /**
     * Current 1-based page; every load, cache key and clear-or-append decision reads it.
     */
    protected int page = 1;
    protected NewsAdapter adapter;
    /**
     * Built once per activity and reused for every network page request; onDestroy cancels it.
     */
    protected JsonHttpResponseHandler responseHandler = new ArticleResponseHandler(
            this);
    /**
     * At most one parse and one cache read are tracked; starting another cancels the previous one.
     */
    private ArticleParseTask parseTask;
    private AsyncTask<String, Void, ArticlesList> cacheLoadTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initViews() {
        title_bar.setText(R.string.my_collection);
        txt_collection_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        txt_collection_tip.getPaint().setAntiAlias(true);                  //抗锯齿

        //展示列表
        mListView.setOnItemClickListener(this);
        mListView.setPullRefreshEnable(true);
        mListView.setAutoLoadEnable(true);
        mListView.setXListViewListener(this);
        //重新加载
        mMultiStateView.getView(1).findViewById(R.id.btn_reload)
                .setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    public void initData() {
        // An existing adapter is only reattached; loading starts only when the adapter is first
        // created.
        if (adapter != null) {
            mListView.setAdapter(adapter);
        } else {
            adapter = createAdapter();
            mListView.setAdapter(adapter);
            // State 3 is set before the first load; showArticles later moves to state 0 and
            // onLoadFailed to 1 or 2.
            mMultiStateView.setViewState(3);
            loadArticles(true);
        }
    }

    protected NewsAdapter createAdapter() {
        return new NewsAdapter(this);
    }

    /**
     * The user id property is appended so each account gets its own cache; if it is null the
     * prefix reads my_collectionnull.
     */
    protected String getCacheKeyPrefix() {
        return "my_collection" + AppContext.getInstance().getProperty("user.uid");
    }

    protected ArticlesList parseArticles(JSONObject jsonObject)
            throws Exception {
        return ArticleParser.parseCollectionList(jsonObject);
    }

    protected ArticlesList castArticles(Serializable serializable) {
        return (ArticlesList) serializable;
    }

    /**
     * Keys look like prefix_page, e.g. user id 42 on page 3 gives my_collection42_3.
     */
    final String getPageCacheKey() {
        return new StringBuilder(getCacheKeyPrefix()).append("_").append(page)
                .toString();
    }

    /**
     * shouldUseCache returns true when the cache should be read.
     */
    protected void loadArticles(boolean isRefresh) {
        String cacheKey = getPageCacheKey();
        // 条件成立时读取缓存，否则请求网络
        if (shouldUseCache(isRefresh)) {
            loadFromCache(cacheKey);
        } else {
            requestFromNetwork();
        }

    }

    /**
     * The cache is read when offline, when page 1 is cached and isRefresh is false, or when a later
     * page has an unexpired cache. Every call in this class passes true, so page 1 always goes to
     * the network while online.
     */
    protected boolean shouldUseCache(boolean isRefresh) {
        String cacheKey = getPageCacheKey();
        return !NetworkUtils.isNetworkConnected()
                || (CacheManager.hasCache(this, cacheKey) && !isRefresh && page == 1)
                || (CacheManager.hasCache(this, cacheKey)
                && !CacheManager.isCacheExpired(this, cacheKey) && page != 1);
    }

    protected void requestFromNetwork() {
        // Asks for the current page with 20 items per page; the reply goes to responseHandler.
        ApiClient2.getCollectionList(page,20,
                responseHandler);
    }

    void loadFromCache(String cacheKey) {
        // Cancelling the earlier read first keeps a stale page from showing over a newer one,
        // since a cancelled AsyncTask skips onPostExecute.
        cancelCacheLoad();
        cacheLoadTask = new CacheLoadTask(this).execute(cacheKey);
    }

    private void cancelCacheLoad() {
        if (cacheLoadTask != null) {
            cacheLoadTask.cancel(true);
            cacheLoadTask = null;
        }
    }

    protected void showArticles(List<Article> articleList) {
        // A null list is treated as empty, so page 1 still clears and the state still becomes 0.
        if (articleList == null)
            articleList = new ArrayList<Article>();
        // Page 1 replaces the list; later pages append, e.g. page 2's items follow page 1's.
        if (page == 1) {
            adapter.clearData();
        }
        adapter.addData(articleList);
        if (mMultiStateView != null)
            mMultiStateView.setViewState(0);
    }

    protected void onLoadFailed() {
        // With nothing shown yet, the whole view switches state: 2 when online, 1 when offline.
        if (page == 1) {
            //没有缓存
            if (NetworkUtils.isNetworkConnected()) {
                mMultiStateView.setViewState(2);
            } else {
                mMultiStateView.setViewState(1);
            }
        } else {
            // A failed later page is given back so the next load-more asks for the same page; e.g.
            // page 3 failing leaves page at 2 and the next scroll retries 3.
            page--;
            adapter.notifyDataSetChanged();
            if (NetworkUtils.isNetworkConnected()) {
                AppContext.showMessage("没有更多了!");
            } else {
                AppContext.showMessage("网络错误！");
            }
        }
    }

    protected void onLoadFinished() {
        stopListRefresh();
    }

    protected void stopListRefresh() {
        if (mListView != null) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
        }
    }

    protected void onEmptyData() {

    }

    void startParse(JSONObject jsonObject) {
        // Cancels any running parse so only the latest response is applied.
        cancelParse();
        parseTask = new ArticleParseTask(jsonObject);
        parseTask.execute();
    }

    private void cancelParse() {
        if (parseTask != null) {
            parseTask.cancel(true);
            parseTask = null;
        }
    }

    @OnClick({R.id.go_back})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.go_back://返回
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh starts over at page 1 and scrolls to the top; passing true sends online loads to
        // the network.
        page = 1;
        mListView.setSelection(0);
        loadArticles(true);
    }

    @Override
    public void onLoadMore() {
        // page is raised before loading so the key and request use the new page; a failure lowers
        // it again.
        page += 1;
        loadArticles(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is one ahead of the adapter index, so list position 1 maps to adapter item 0.
        Article article = adapter.getItem(position - 1);
        if (article != null) {
            // The article's aid is recorded as its collection value before a detail screen opens.
            article.setCollection(article.getAid());
            // Items whose lid is 5 go to MainTools.showImgsDetail; all others go to
            // enterNewsDetail.
            if (article.getLid().equals("5")) {
                MainTools.showImgsDetail(this, article);
            } else {
                MainTools.enterNewsDetail(this, article);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both background tasks and the HTTP handler are cancelled so no result lands after
        // destroy.
        cancelCacheLoad();
        cancelParse();
        if (responseHandler != null) {
            responseHandler.onCancel();
        }
        super.onDestroy();
    }

    private class CacheLoadTask extends AsyncTask<String, Void, ArticlesList> {

        /**
         * Held weakly, so get() can return null once the activity has been collected.
         */
        private final WeakReference<Context> contextRef;

        private CacheLoadTask(Context pContext) {
            contextRef = new WeakReference<Context>(pContext);
        }

        @Override
        protected ArticlesList doInBackground(String... params) {
            Serializable serializable = CacheManager.readObject(
                    contextRef.get(), params[0]);
            // No cached object yields null, which onPostExecute turns into onLoadFailed.
            return (serializable == null) ? null : castArticles(serializable);
        }

        @Override
        protected void onPostExecute(ArticlesList result) {
            super.onPostExecute(result);
            if (result != null) {
                showArticles(result.getList());
            } else {
                onLoadFailed();
            }
            // The refresh and load-more indicators stop whether the read succeeded or not.
            onLoadFinished();
        }
    }

    private class CacheSaveTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> contextRef;
        private final Serializable articleList;
        private final String cacheKey;

        private CacheSaveTask(Context pContext, Serializable pArticleList,
                              String cacheKey) {
            this.contextRef = new WeakReference<Context>(pContext);
            this.articleList = pArticleList;
            this.cacheKey = cacheKey;
        }

        @Override
        protected Void doInBackground(Void... params) {

            CacheManager.saveObject(contextRef.get(), articleList,
                    cacheKey);
            return null;
        }

    }

    class ArticleParseTask extends AsyncTask<Void, Void, String> {

        private final JSONObject jsonObject;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * writes visible there.
         */
        private boolean hasError;
        private List<Article> articles;

        public ArticleParseTask(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        @Override
        protected String doInBackground(Void... params) {
            return parseInBackground(params);
        }

        protected String parseInBackground(Void... params) {
            try {
                ArticlesList articlesList = parseArticles(jsonObject);
                if (articlesList != null) {
                    // Each successfully parsed page is saved under the current page key before it
                    // is shown, so later offline loads can use it.
                    new CacheSaveTask(CollectionActivity.this,
                            articlesList, getPageCacheKey()).execute();
                    articles = articlesList.getList();
                } else {
                    // A null parse result is handled like a thrown exception.
                    hasError = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
                hasError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String notice) {
            onParsed(notice);
        }

        protected void onParsed(String notice) {
            super.onPostExecute(notice);
            // On error the cached copy of the same page is tried; that read calls onLoadFinished
            // itself, so it is not called here.
            if (hasError) {
                loadFromCache(getPageCacheKey());
            } else {
                showArticles(articles);
                onLoadFinished();
            }
        }
    }


}
