/*
 * Shows the logged-in user's messages in a list with pull-to-refresh and paging. loadData chooses
 * the cache or the network for the current page. JSON given to startParseTask is parsed by
 * MessageParseTask, saved per user and page, and shown; a failed parse falls back to a cache read,
 * which ends in showMessages or onLoadError. The page field is shared state: refresh resets it,
 * load-more raises it, a failed later page lowers it again, and it forms every cache key.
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
import com.selvono.news.model.Message;
import com.selvono.news.model.MessageList;
import com.selvono.news.ui.adapter.MessageAdapter;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.ui.widgets.MultiStateView;
import com.selvono.news.ui.widgets.listview.RefreshListView;
import com.selvono.news.utils.NetworkUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends BaseActiviy implements
		AdapterView.OnItemClickListener, RefreshListView.IXListViewListener {

	private static final String CACHE_KEY_PREFIX = "my_message_center_";
	@Bind(R.id.multiStateView)
	MultiStateView mMultiStateView;
	@Bind(R.id.messages)
	protected RefreshListView mListView;

	protected MessageAdapter adapter;

	private AsyncTask<String, Void, MessageList> cacheLoadTask;
	private MessageParseTask parseTask;
	@Bind(R.id.title_bar)
	TextView title_bar;
	@Bind(R.id.txt_collection_tip)
	TextView txt_collection_tip;
	protected int page = 1;

	/**
	 * Built with this activity and notified through onCancel in onDestroy.
	 */
	protected JsonHttpResponseHandler messageHandler = new MessagesResponseHandler(
			this);

	@Override
	public void initViews() {
		title_bar.setText(R.string.message_center);
		txt_collection_tip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_collection_tip.getPaint().setAntiAlias(true);
		mListView.setOnItemClickListener(this);
		mListView.setPullRefreshEnable(true);
		mListView.setAutoLoadEnable(true);
		mListView.setXListViewListener(this);

		// State 1 is the view onLoadError shows on page 1 when offline; its reload button gets a
		// listener here.
		mMultiStateView.getView(1)
				.findViewById(R.id.btn_reload)
				.setOnClickListener(new ReloadButtonClickListener(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_message;
	}

	@Override
	public void initData() {
		// Only the first call builds the adapter, sets view state 3 and starts loading; later
		// calls just reattach the existing adapter.
		if (adapter != null) {
			mListView.setAdapter(adapter);
		} else {
			adapter = createAdapter();
			mListView.setAdapter(adapter);
			mMultiStateView.setViewState(3);
			loadData(true);
		}
	}

	protected MessageAdapter createAdapter() {
		return new MessageAdapter(this);
	}

	protected String getCacheKeyPrefix() {
		StringBuilder builder = new StringBuilder(CACHE_KEY_PREFIX);
		builder.append(AppContext.getInstance().getSetting("user.uid"));
		return builder.toString();
	}

	protected MessageList parseMessageList(JSONObject json) throws Exception {
		return ArticleParser.parseMessages(json);
	}

	@SuppressWarnings("unchecked")
	protected MessageList toMessageList(Serializable serializable) {
		return ((MessageList) serializable);
	}

	/**
	 * Example: uid 42 on page 3 gives "my_message_center_42_3", so each user and page has its own
	 * entry.
	 */
	final String getCurrentCacheKey() {
		StringBuilder builder = new StringBuilder(getCacheKeyPrefix());
		builder.append("_").append(page);
		return builder.toString();
	}

	protected void loadData(boolean isRefresh) {
		String key = getCurrentCacheKey();
		if (shouldUseCache(isRefresh)) {
			loadFromCache(key);
		} else {
			requestMessages();
		}
	}

	/**
	 * Uses the cache when offline; on page 1 when cached and not a refresh; or on a later page
	 * when cached and not expired. Every caller here passes true, so page 1 always goes to the
	 * network while online.
	 */
	protected boolean shouldUseCache(boolean isRefresh) {
		String key = getCurrentCacheKey();
		return (!NetworkUtils.hasInternet()
				|| (CacheManager.hasCache(this, key) && !isRefresh && page == 1)
				|| (CacheManager.hasCache(this, key)
						&& !CacheManager.isCacheExpired(this, key) && page != 1));
	}

	protected void requestMessages() {
		// Requests the current page with 20 messages per page.
		ApiClient2.getMessages(page, 20,
				messageHandler);
	}

	void loadFromCache(String key) {
		cancelCacheTask();
		// Unlike MainActivity, this read uses the activity as its context.
		cacheLoadTask = new LoadCachedMessagesTask(this).execute(key);
	}

	private class LoadCachedMessagesTask extends
			AsyncTask<String, Void, MessageList> {

		private final WeakReference<Context> contextRef;

		private LoadCachedMessagesTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected MessageList doInBackground(String... params) {
			Serializable data = CacheManager.readObject(contextRef.get(),
					params[0]);
			return data == null ? null : toMessageList(data);
		}

		@Override
		protected void onPostExecute(MessageList messages) {
			super.onPostExecute(messages);
			handleCachedResult(messages);
		}

		/**
		 * Both outcomes end in onLoadFinished, which stops the list's refresh and load-more
		 * indicators.
		 */
		protected void handleCachedResult(MessageList messages) {
			if (messages != null) {
				showMessages(messages.getList());
			} else {
				onLoadError();
			}
			onLoadFinished();
		}
	}

	private void cancelCacheTask() {
		if (cacheLoadTask != null) {
			cacheLoadTask.cancel(true);
			cacheLoadTask = null;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		// Scrolls back to the top before page 1 replaces the list.
		mListView.setSelection(0);
		loadData(true);
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before loading; onLoadError lowers it again if that page
		// fails.
		page++;
		loadData(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the list has a header row, so the adapter index is one less
		Message msg = adapter.getItem(position - 1);
		// Lid "5" opens the image comments screen; anything else opens the news detail. A
		// non-numeric aid throws NumberFormatException.
		if (msg.getLid().equals("5")) {
			MainTools.showImgsCommentActivity(this,
					Integer.parseInt(msg.getAid()), false);
		} else {
			MainTools.showNewsDetail(this, msg.getAurl(),
					Integer.parseInt(msg.getAid()),
					"come_from_response");
		}
	}

	protected void showMessages(List<Message> msgs) {
		// Null becomes an empty list, so page 1 is still cleared and the content state is still
		// shown.
		if (msgs == null) {
			msgs = new ArrayList<Message>();
		}

		if (page == 1) {
			adapter.clearData();
		}
		adapter.addData(msgs);
		if (this.mMultiStateView != null) {
			this.mMultiStateView.setViewState(0);
		}
	}

	protected void onLoadError() {
		// Page 1: state 2 when online, state 1 when offline.
		if (page == 1) {
			if (NetworkUtils.hasInternet()) {
				if (mMultiStateView != null) {
					mMultiStateView
							.setViewState(2);
				}
			} else {
				if (mMultiStateView != null) {
					mMultiStateView
							.setViewState(1);
				}
			}
		} else {
			// Example: page 3 fails and page drops back to 2, so the next load-more asks for 3
			// again.
			page--;
			adapter.notifyDataSetChanged();
			if (NetworkUtils.hasInternet()) {
				AppContext.showToast("没有更多了!");
			} else {
				AppContext.showToast("网络错误！");
			}
		}
	}

	protected void onLoadFinished() {
		stopListRefresh();
	}

	protected void stopListRefresh() {
		// The null check covers calls that arrive after the views are unbound.
		if (mListView != null) {
			mListView.stopRefresh();
			mListView.stopLoadMore();
		}
	}

	protected void onDataLoaded() {

	}

	void startParseTask(JSONObject json) {
		// Cancels any earlier parse, so only the latest JSON is shown.
		cancelParseTask();
		parseTask = new MessageParseTask(json);
		parseTask.execute();
	}

	private void cancelParseTask() {
		if (parseTask != null) {
			parseTask.cancel(true);
			parseTask = null;
		}
	}

	@Override
	@OnClick(R.id.go_back)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * Parses off the UI thread. A null result or an exception marks failure and falls back to the
	 * cached copy of the current page. The answer belongs to the page current when the task was made;
	 * if a refresh changes the page while it is parsed, the result is left to the new page's load.
	 */
	class MessageParseTask extends AsyncTask<Void, Void, String> {

		private boolean failed;
		private final JSONObject json;
		private List<Message> messages;
		/**
		 * Captured when the task is built. The cache write in doInBackground uses this key whether
		 * or not handleResult later shows the data.
		 */
		private final String cacheKey = getCurrentCacheKey();

		public MessageParseTask(JSONObject json) {
			this.json = json;
		}

		@Override
		protected String doInBackground(Void... voids) {
			try {
				MessageList msgs = parseMessageList(json);
				if (msgs != null) {
					new CacheMessagesTask(MessageActivity.this, msgs,
							cacheKey).execute();
					messages = msgs.getList();
				} else {
					failed = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			handleResult(result);
		}

		protected void handleResult(String result) {
			// Example: a task made on page 2 finishes after load-more moved page to 3. The keys
			// differ, so nothing is shown and onLoadFinished is left to the page 3 load.
			if (!cacheKey.equals(getCurrentCacheKey())) {
				return;
			}
			if (failed) {
				// At this point the current key equals cacheKey, so the fallback reads the same
				// page's cached copy.
				loadFromCache(getCurrentCacheKey());
			} else {
				showMessages(messages);
				onLoadFinished();
			}
		}
	}

	/**
	 * Writes one page's list under its key in the background. Nothing on the UI waits for it.
	 */
	private class CacheMessagesTask extends AsyncTask<Void, Void, Void> {

		private final WeakReference<Context> contextRef;
		private final Serializable list;
		private final String cacheKey;

		private CacheMessagesTask(Context context, Serializable list,
				String cacheKey) {
			this.contextRef = new WeakReference<Context>(context);
			this.list = list;
			this.cacheKey = cacheKey;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return saveInBackground(params);
		}

		protected Void saveInBackground(Void... params) {
			CacheManager.saveObject(contextRef.get(), list, cacheKey);
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancels both tracked tasks and notifies the handler before the base class's teardown.
		cancelParseTask();
		cancelCacheTask();
		if (messageHandler != null) {
			messageHandler.onCancel();
		}
		super.onDestroy();
	}

}
