/*
 * Generic detail screen that shows one article of type T in a WebView, with a paged comment list
 * below it. onCreate reads the article id, url, entry type and favourite flag from the intent
 * before the base setup runs. On first creation, the base setup's call to initViews wires the
 * listeners, creates the adapter, shows the loading state, and starts both content and comment
 * loading. Content comes from fetchContent when the device is online and there is either no cached
 * copy or a refresh is requested; otherwise it is read from CacheManager by a background task.
 * Cached objects are turned into HTML by buildHtml and rendered with the article url as the base.
 * Subclasses supply parsing, HTML, the cache key, comment loading and the share text.
 */
package com.selvono.news.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.UMShareAPI;
import com.selvono.news.R;
import com.selvono.news.cache.CacheManager;
import com.selvono.news.app.AppContext;
import com.selvono.news.utils.HtmlDecoder;
import com.selvono.news.utils.NetworkUtils;
import com.selvono.news.model.CommentList;
import com.selvono.news.ui.activity.EnterActivity;
import com.selvono.news.ui.adapter.CommentsAdapter;
import com.selvono.news.ui.widgets.LoadMoreListView;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.ui.widgets.MultiStateView;
import com.selvono.news.ui.widgets.MyScrollView;
import com.selvono.news.ui.widgets.ShareDialogView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Timer;

import org.json.JSONObject;

public abstract class BaseDetailActivity<T extends Serializable> extends BaseBackActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.multiStateView)
    protected MultiStateView mMultiStateView;
    @Bind(R.id.mWebView)
    protected WebView mWebView;
    @Bind(R.id.like)
    public ImageView like;
    @Bind(R.id.comments)
    protected LoadMoreListView comments;
    @Bind(R.id.container)
    protected MyScrollView container;
    @Bind(R.id.progress_bar)
    protected ProgressBar mProgressBar;
    @Bind(R.id.txt_no_comment)
    protected TextView txt_no_comments;
    @Bind(R.id.comments_count)
    protected TextView comments_count;
    @Bind(R.id.comment_count)
    protected TextView comment_count;
    /**
     * The enter_type value that makes showComments scroll down to the comment list.
     */
    public final static String COME_FROM_RESPONSE = "come_from_response";
    protected int articleId;
    protected String articleUrl;
    protected String enterType;
    /**
     * The last article passed to showContent. It is null until then, and checkCanComment and
     * showShareDialog refuse to proceed while it is null.
     */
    protected T content;
    /**
     * Comes from the iscollect extra and decides which favourite icon initViews shows.
     */
    public boolean collected;
    /**
     * **** Comment
     ****/
    public int page = 1;
    /**
     * initViews reattaches this adapter when it is already set; otherwise it creates the adapter
     * and starts the first load.
     */
    public CommentsAdapter commentsAdapter;

    /**
     * *** Task
     ****/
    private AsyncTask<String, Void, T> loadTask;

    /**
     * ********** Handler *********
     **/

    protected TextHttpResponseHandler textResponseHandler = new TextResponseHandler(this);
    /**
     * Both handlers are created along with the activity and have onCancel called in onDestroy.
     */
    protected JsonHttpResponseHandler jsonResponseHandler = new JsonResponseHandler(this);
    /**
     * Footer view that addCommentsFooter attaches to the comment list.
     */
    View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, which calls initViews; initViews reads
        // collected and starts loading.
        Intent intent = getIntent();
        // When extras are missing, aid defaults to 0, aurl to null, enter_type to "none" and
        // iscollect to false.
        articleId = intent.getIntExtra("aid", 0);
        articleUrl = intent.getStringExtra("aurl");
        enterType = intent.getStringExtra("enter_type") == null ? "none" : intent.getStringExtra("enter_type");
        collected = intent.getBooleanExtra("iscollect", false);

        super.onCreate(savedInstanceState);
        // layoutInflater exists only after super.onCreate. During the first initViews noDataView
        // is still null, so the footer removal is skipped.
        noDataView = layoutInflater.inflate(R.layout.view_no_data, null);
    }

    @Override
    public void initViews() {
        if (collected) {
            like.setImageResource(R.drawable.news_btn_fav_press);
        } else {
            like.setImageResource(R.drawable.news_btn_fav);
        }
        // Uses the same number 1 that showEmptyState passes to setViewState.
        mMultiStateView.getView(1).findViewById(R.id.btn_reload).setOnClickListener(new ReloadClickListener(this));
        mWebView.setWebViewClient(new ContentWebViewClient(this));
        mWebView.setWebChromeClient(new ContentWebChromeClient(this));
        comments.setOnItemClickListener(this);
        comments.setOnLoadMoreListener(new LoadMoreListener(this));
        if (commentsAdapter != null) {
            comments.setAdapter(commentsAdapter);
        } else {
            // First-load branch: the adapter is created and attached, the view is switched to
            // state 3, and content and comments both start loading.
            commentsAdapter = createAdapter();
            comments.setAdapter(commentsAdapter);
            mMultiStateView.setViewState(3);
            // Passing true makes loadContent fetch from the network when online, even if a cached
            // copy exists.
            loadContent(true);
            if (noDataView != null)
                comments.removeFooterView(noDataView);
            loadComments();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is released and pending cache reads are cancelled before the base class
        // dismisses dialogs and unbinds views.
        releaseWebView();
        cancelLoadTask();
        if (jsonResponseHandler != null)
            jsonResponseHandler.onCancel();
        if (textResponseHandler != null)
            textResponseHandler.onCancel();
        super.onDestroy();
    }


    private void releaseWebView() {
        if (mWebView != null) {
            // The view is hidden and emptied before being destroyed, then nulled so that a second
            // call does nothing.
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }


    private void loadContent(boolean isRefresh) {
        String key = getCacheKey();

        // When online and either uncached or refreshing, content is fetched. Offline always reads
        // the cache, and online with a cached copy and no refresh also reads it. For example,
        // offline with isRefresh true still calls loadFromCache, and a null read leads to the
        // empty state.
        if (NetworkUtils.hasInternet() && (!CacheManager.isCacheExist(this, key) || isRefresh)) {
            fetchContent();
        } else {
            loadFromCache(key);
        }
    }

    private void loadFromCache(String key) {
        // Any earlier read is cancelled first; a cancelled AsyncTask skips onPostExecute, so only
        // the newest read reaches showContent.
        cancelLoadTask();
        loadTask = new LoadCacheTask(this).execute(key);
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    protected abstract T parseContent(String str);


    protected void saveContent(T data) {
        // The object is written in the background under the same getCacheKey key that loadContent
        // checks and reads.
        new SaveTask(this, data, getCacheKey()).execute();
    }


    private class LoadCacheTask extends AsyncTask<String, Void, T> {

        /**
         * Holds the activity weakly; if the reference has been cleared, the read yields null and
         * the empty state is shown.
         */
        private final WeakReference<Context> contextRef;

        private LoadCacheTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected T doInBackground(String... params) {
            return loadFromCache(params);
        }

        protected T loadFromCache(String... params) {
            if (contextRef.get() != null) {
                // Unchecked cast: whatever object is stored under the key is returned as T.
                return (T) CacheManager.readObject(contextRef.get(), params[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(T t) {
            onCacheLoaded(t);
        }

        /**
         * Runs on the main thread. A non-null object is rendered, and null switches the view to
         * the empty state.
         */
        protected void onCacheLoaded(T t) {
            super.onPostExecute(t);
            if (t != null) {
                showContent(t);
            } else {
                showEmptyState();
            }
        }
    }

    private class SaveTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> contextRef;
        private final Serializable data;
        private final String key;

        private SaveTask(Context context, Serializable data, String key) {
            contextRef = new WeakReference<>(context);
            this.data = data;
            this.key = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return doSave(params);
        }

        protected Void doSave(Void... params) {
            // Nothing is returned or reported back, so the caller does not learn whether the save
            // succeeded.
            CacheManager.saveObject(contextRef.get(), data, key);
            return null;
        }
    }


    protected abstract String buildHtml(T data);

    protected void showContent(T data) {
        this.content = data;
        // buildHtml is called twice, once to test for empty output and once to load it. Using the
        // article url as the base URL lets relative links and images resolve against it.
        if (this.content != null && !TextUtils.isEmpty(buildHtml(content))) {
            mWebView.loadDataWithBaseURL(articleUrl, buildHtml(content), "text/html", "UTF-8", "");
        } else {
            showEmptyState();
        }
    }

    protected void showEmptyState() {
        if (mMultiStateView != null) {
            // The null check covers calls that arrive after the views have been unbound.
            mMultiStateView.setViewState(1);
        }
    }

    /**
     * **************************** Comments ******************************
     **/

    protected abstract void loadCommentPage(int page);

    protected abstract CommentsAdapter createAdapter();

    protected abstract void loadComments();

    /**
     * The network path, used by loadContent and reloadContent.
     */
    protected abstract void fetchContent();

    final void finishLoadMore() {
        // Guarded because a load-more result can arrive after the views have been unbound.
        if (comments != null)
            comments.onLoadMoreComplete();
    }

    protected abstract CommentList parseComments(JSONObject jsonObject) throws Exception;

    protected void showComments(CommentList commentList) {
        if (txt_no_comments.getVisibility() != View.GONE)
            txt_no_comments.setVisibility(View.GONE);
        // The total arrives as a string, and a null total leaves both counters unchanged. For
        // example, "12" shows "12 条" and a visible badge reading 12, while "0" hides the badge. A
        // non-numeric total makes parseInt throw.
        if (commentList.getTotalResult() != null) {
            comments_count.setText(commentList.getTotalResult() + " 条");
            if (Integer.parseInt(commentList.getTotalResult()) > 0) {
                comment_count.setVisibility(View.VISIBLE);
                comment_count.setText(commentList.getTotalResult());
            } else {
                comment_count.setVisibility(View.GONE);
            }
        }
        // Each page is appended to the adapter's existing rows rather than replacing them.
        commentsAdapter.addData(commentList.getList());
        if (comments != null)
            comments.setVisibility(View.VISIBLE);

        //是否跳转到评论列表
        if (enterType.equals(COME_FROM_RESPONSE)) {
            // A new Timer is made per call, and the scroll task runs 500 ms later on that timer's
            // thread; the task then cancels the timer so its thread ends.
            Timer timer = new Timer();
            timer.schedule(new ScrollToCommentsTask(this, timer), 500);
        }
    }

    protected void addCommentsFooter() {
        // The no-data footer is added only after the first page, and only once.
        if (page != 1) {
            comments.removeFooterView(noDataView);
            // Passing false makes the footer not selectable, so taps on it do not reach
            // onItemClick.
            comments.addFooterView(noDataView, null, false);
        }
    }

    /**
     * *************** check whether can
     * comments ********************
     */
    public boolean checkCanComment() {
        // The checks run in order, and the first one that fails shows its message and returns
        // false: content loaded, then network, then login. True is returned only when all three
        // pass.
        if (content == null) {
            AppContext.showToast("文章未加载完...");
        } else if (!NetworkUtils.hasInternet()) {
            AppContext.showToastRes(R.string.no_internet);
        } else if (!AppContext.getInstance().isLoggedIn()) {
            MainTools.showEnterActivity(this, EnterActivity.TYPE_LOGIN_REQUIRED);
            AppContext.showToast("请先登录！");
        } else {
            return true;
        }
        return false;
    }

    /********************************* share *******************************/

    public void showShareDialog() {
        // If the content or any of the three share strings is null or empty, only a failure toast
        // is shown.
        if (content == null
                || TextUtils.isEmpty(getShareContent())
                || TextUtils.isEmpty(getShareUrl())
                || TextUtils.isEmpty(getShareTitle())) {
            AppContext.showToast("内容加载失败...");
        } else {
            ShareDialogView dialog = new ShareDialogView(this, BaseDetailActivity.this);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setTitle(R.string.share);
            dialog.setShareInfo(getShareTitle(), getShareContent(), getShareUrl());
            dialog.show();
        }
    }

    protected abstract String getShareTitle();

    protected abstract String getShareContent();

    protected abstract String getShareUrl();


    /*****************************
     * Covert html content ********************
     */
    protected String sanitize(String content) {
        // Null becomes an empty string; otherwise the text is trimmed and then decoded by
        // HtmlDecoder.
        return content == null ? "" : HtmlDecoder.decode(content.trim());
    }

    protected abstract String getCacheKey();

    protected abstract int getHeaderLayoutId();

    protected abstract int getFooterLayoutId();

    protected void reloadContent() {
        // Goes straight to the network, skipping the cache check in loadContent.
        fetchContent();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to the Umeng share API as well as to the base
        // handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
