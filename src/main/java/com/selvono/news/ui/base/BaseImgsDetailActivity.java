/*
 * Base screen for an article shown as an image gallery. It reads the article id, url and favourite
 * flag from the launching intent, then loads a list of items either through the subclass's
 * requestNetwork or from the cache in a background task. The cache path ends in showItems or
 * showError, which switch the MultiStateView and pass the items to the subclass through
 * onDataLoaded. The stored items list gates the login check and the share dialog, and subclasses
 * supply the cache key, the parsing and the share text.
 */
package com.selvono.news.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.UMShareAPI;
import com.selvono.news.R;
import com.selvono.news.app.AppContext;
import com.selvono.news.cache.CacheManager;
import com.selvono.news.model.Entity;
import com.selvono.news.model.ListEntity;
import com.selvono.news.ui.activity.EnterActivity;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.ui.widgets.MultiStateView;
import com.selvono.news.ui.widgets.ShareDialogView;
import com.selvono.news.util.NetworkUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * 图集模式文章详情页
 */
public abstract class BaseImgsDetailActivity<T extends Entity> extends BaseSwipeActivity {
    protected int articleId;
    protected String articleUrl;
    protected List<T> items;

    @Bind(R.id.multiStateView)
    protected MultiStateView mMultiStateView;
    @Bind(R.id.img_viewpager)
    protected ViewPager viewPager;
    @Bind(R.id.page_size)
    public TextView page_size;
    @Bind(R.id.main_title)
    public TextView main_title;
    @Bind(R.id.time)
    public TextView time;
    @Bind(R.id.from)
    public TextView from;
    @Bind(R.id.like)
    public ImageView like;
    @Bind(R.id.comment_count)
    protected TextView comment_count;
    public boolean collected;

    private AsyncTask<String, Void, ListEntity<T>> loadTask;

    protected TextHttpResponseHandler responseHandler = new ActivityResponseHandler(this);

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are already set for anything the
        // superclass runs during creation; missing extras leave the id at 0, the url null and
        // collected false.
        articleId = getIntent().getIntExtra("aid", 0);
        articleUrl = getIntent().getStringExtra("aurl");
        collected = getIntent().getBooleanExtra("iscollect", false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        if (collected) {
            like.setImageResource(R.drawable.news_btn_fav_whitepress);
        } else {
            like.setImageResource(R.drawable.news_btn_fav_white);
        }
        // State 1 is the view whose reload button is wired here, and showError switches to it.
        mMultiStateView.getView(1).findViewById(R.id.btn_reload)
                .setOnClickListener(new ReloadClickListener(this));
        swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        // State 3 is set before the first load; showItems with a non-empty list or showError
        // replaces it.
        mMultiStateView.setViewState(3);
        loadData(false);
    }

    private void loadData(boolean refresh) {
        String key = getCacheKey();
        // The network is used only when online and either the cache is unreadable or a refresh is
        // asked for, and offline always reads the cache. Example: online with a readable cache and
        // refresh false gives loadCache, while refresh true gives requestNetwork.
        if (NetworkUtils.hasInternet() && (!CacheManager.isReadable(this, key) || refresh)) {
            requestNetwork();
        } else {
            loadCache(key);
        }
    }

    /**
     * 读取缓存
     *
     * @param key
     */
    private void loadCache(String key) {
        // Cancelling first stops an earlier, slower read from delivering after this one, because a
        // cancelled AsyncTask skips onPostExecute.
        cancelLoad();
        loadTask = new DetailCacheLoadTask(this).execute(key);
    }

    private void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 保存缓存数据
     *
     * @param entity
     */
    protected void saveCache(ListEntity<T> entity) {
        // The key is taken when the save starts, and the task is not stored, so cancelLoad never
        // stops a save. Passing the entity as Serializable requires ListEntity to implement it.
        new DetailCacheSaveTask(this, entity, getCacheKey()).execute();
    }

    /**
     * 子类实现，请求网络数据
     */
    protected abstract void requestNetwork();

    /**
     * 解析缓存数据
     *
     * @param str
     * @return
     */
    protected ListEntity<T> parseCache(Serializable str) {
        // With this default, every cache read yields null and ends in showError; subclasses that
        // read the cache override it.
        return null;
    }

    /**
     * 加载完成后界面显示
     *
     * @param items
     */
    protected abstract void onDataLoaded(List<T> items);

    /**
     * 设置当前显示页面
     *
     * @param position
     */
    protected abstract void setPageIndex(int position);


    /**
     * 获取缓存关键字
     */
    protected abstract String getCacheKey();

    /**
     * 获取列表数据
     *
     * @param key
     * @return
     */
    protected abstract ListEntity<T> requestData(String key);


    /**
     * 获取ContentView布局ID
     */
    protected abstract int getContentLayoutId();

    /**
     * 获取标题栏Title文字资源ID
     */
    protected abstract int getTitleResId();

    /**
     * 获取分享标题
     */
    protected abstract String getShareTitle();

    /**
     * 获取分享内容
     */
    protected abstract String getShareContent();

    /**
     * 获取分享链接
     */
    protected abstract String getShareUrl();

    /**
     * 成功加载数据
     *
     * @param items
     */
    protected void showItems(List<T> items) {
        // The view state changes only for a non-empty list, but items and onDataLoaded are set for
        // null and empty lists too, so an empty list counts as loaded for checkReady and
        // showShareDialog.
        if (items != null && items.size() > 0 && mMultiStateView != null) {
            if (viewPager != null) {
                viewPager.setVisibility(View.VISIBLE);
            }
            mMultiStateView.setViewState(0);
        }
        this.items = items;
        onDataLoaded(items);
    }

    /**
     * 加载错误
     */
    protected void showError() {
        // The field is null before binding and after the binder's unbind, so a late result must
        // not touch it.
        if (mMultiStateView != null) {
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * Reads the cache off the UI thread with the context kept in a WeakReference; onPostExecute
     * runs on the UI thread and reports through showItems or showError.
     */
    private class DetailCacheLoadTask extends AsyncTask<String, Void, ListEntity<T>> {
        private final WeakReference<Context> contextRef;

        private DetailCacheLoadTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<T> doInBackground(String... params) {
            Context context = contextRef.get();
            Serializable str = CacheManager.readObject(context, params[0]);
            // A missing entry skips parsing and returns null, which onPostExecute turns into
            // showError.
            return str == null ? null : parseCache(str);
        }

        @Override
        protected void onPostExecute(ListEntity<T> entity) {
            super.onPostExecute(entity);
            if (entity != null) {
                showItems(entity.getList());
            } else {
                showError();
            }
        }

    }

    /**
     * Writes one entity under a key fixed at construction and posts nothing back to the screen.
     */
    private class DetailCacheSaveTask extends AsyncTask<Void, Void, Void> {
        private final Serializable entity;
        private final String cacheKey;
        private final WeakReference<Context> contextRef;

        private DetailCacheSaveTask(Context context, Serializable entity, String cacheKey) {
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

    /**
     * The checks run in this order: loaded, online, logged in. The method returns true only when
     * all three pass, and each failure shows its own message. A logged-out user is sent to the
     * entry screen with TYPE_LOGIN_REQUIRED.
     */
    public boolean checkReady() {
        if (items == null) {
            AppContext.showToast("\u6587\u7ae0\u672a\u52a0\u8f7d\u5b8c...");
        } else if (!NetworkUtils.hasInternet()) {
            AppContext.showShortToastRes(R.string.no_internet);
        } else if (!AppContext.getInstance().isLoggedIn()) {
            MainTools.showEnterActivity(this, EnterActivity.TYPE_LOGIN_REQUIRED);
            AppContext.showToast("\u8bf7\u5148\u767b\u5f55\uff01");
        } else {
            return true;
        }
        return false;
    }

    public void showShareDialog() {
        // Only a null items list blocks sharing; the title, content and url are taken from the
        // subclass when the dialog opens.
        if (items == null) {
            AppContext.showToast("\u5185\u5bb9\u52a0\u8f7d\u5931\u8d25...");
        } else {
            ShareDialogView shareDialog = new ShareDialogView(this, this);
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setTitle(R.string.share);
            shareDialog.setShareInfo(getShareTitle(), getShareContent(), getShareUrl());
            shareDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is also forwarded to the share SDK after the normal handling, so results
        // from screens it opened during a share reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
