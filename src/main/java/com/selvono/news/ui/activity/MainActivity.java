/*
 * Runs the main screen. It builds a left sliding menu with the user's avatar, name and links, and
 * loads a list of channel tags that become pager tabs. When online, tags are requested from the
 * server; when offline, they are read from the cache. JSON given to startParseTask is parsed off
 * the UI thread by ParseTagsTask, which saves a copy through CacheTagsTask and falls back to
 * LoadCachedTagsTask on failure. Both paths end in setupTabs, which builds one fragment per tag.
 * parseTask and tagsLoadTask each track at most one running task; a new one cancels the old, and
 * onDestroy cancels both.
 */
package com.selvono.news.ui.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ArticleParser;
import com.selvono.news.app.AppContext;
import com.selvono.news.app.AppManager;
import com.selvono.news.cache.CacheManager;
import com.selvono.news.interf.DialogController;
import com.selvono.news.interf.LoadingHost;
import com.selvono.news.list.NewsListFragment;
import com.selvono.news.model.ListEntity;
import com.selvono.news.model.Notice;
import com.selvono.news.model.TagsBean;
import com.selvono.news.model.TagsList;
import com.selvono.news.service.ServiceLauncher;
import com.selvono.news.ui.adapter.TabPagerAdapter;
import com.selvono.news.ui.fragment.HostGameFragment;
import com.selvono.news.ui.fragment.MobileGameFragment;
import com.selvono.news.ui.fragment.RecommendFragment;
import com.selvono.news.ui.fragment.StandaloneGameFragment;
import com.selvono.news.ui.fragment.WebGameFragment;
import com.selvono.news.ui.widgets.DialogHelp;
import com.selvono.news.utils.NetworkUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MainActivity extends FragmentActivity implements View.OnClickListener,
		LoadingHost, DialogController {

	/**
	 * The single key under which tags are written and read. getCacheKeyBase returns it unchanged,
	 * so cached tags are not split per user.
	 */
	private static final String CACHE_KEY_PREFIX = "tags_list";

	@Bind(R.id.tab_view)
	PagerSlidingTabStrip tab_view;
	@Bind(R.id.main_content)
	ViewPager main_content;
	@Bind(R.id.btn_search)
	FrameLayout btn_search;
	@Bind(R.id.notify_message)
	ImageView notify_message;
	public static Notice currentNotice;

	private SlidingMenu slidingMenu;
	/**
	 * Holds the latest cache read only. loadTagsFromCache cancels the previous read before
	 * starting another.
	 */
	private AsyncTask<String, Void, ListEntity<TagsBean>> tagsLoadTask;
	private ParseTagsTask parseTask;
	ImageView messageStatusView;
	LinearLayout profileView;
	CircleImageView profileImage;
	TextView usernameView;
	ProgressDialog progressDialog;
	LinearLayout tabContainer;

	/**
	 * Starts at zero, so the first back press always shows the exit toast.
	 */
	private long lastBackPressTime;
	/**
	 * The wait-dialog methods do nothing while this is false.
	 */
	private boolean isActive;

	private List<TagsBean> tagsList = new ArrayList<TagsBean>();
	private List<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Registered in initViews and unregistered in onDestroy; the two must stay paired.
	 */
	private BroadcastReceiver receiver = new NoticeReceiver(this);
	private JsonHttpResponseHandler tagsHandler = new TagsResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must come before initViews and initData, which use the bound main_content, btn_search
		// and tab_view.
		ButterKnife.bind(this);
		initViews();
		initData();
		// Set only after both init steps, so showWaitDialogWithText returns null if it is called
		// during them.
		isActive = true;
		AppManager.getInstance().addActivity(this);
		handleNoticeIntent(getIntent());
	}

	private void handleNoticeIntent(Intent intent) {
		if (intent != null && intent.getBooleanExtra("NOTICE", false)) {
			openMessageActivity(intent);
		}
	}
	/**
	 * Checks the NOTICE flag again, so calling it with any other intent starts nothing.
	 */
	private void openMessageActivity(Intent intent) {
		if (intent!=null&&intent.getBooleanExtra("NOTICE",false)) {
			startActivity(new Intent(this,MessageActivity.class));
		}
	}
	@Override
	public void initViews() {
		// Listens for four actions with one receiver instance.
		IntentFilter intentFilter = new IntentFilter(
				"replays.action.APPWIDGET_UPDATE");
		intentFilter.addAction("replays.action.LOGOUT");
		intentFilter.addAction("replays.action.PHOTO_UPDATE");
		intentFilter.addAction("replays.action.NAME_UPDATE");
		registerReceiver(receiver, intentFilter);
		ServiceLauncher.bind(this);
		// Keeps pages within five of the current one alive. With six or fewer tabs, no fragment is
		// torn down while paging.
		main_content.setOffscreenPageLimit(5);
		// configure the SlidingMenu
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.sliding_menu_shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.behind_width);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		// Inflated without a parent and handed to the sliding menu by setMenu at the end of this
		// method.
		View sidebar = LayoutInflater.from(this).inflate(
				R.layout.view_left_drawer_test, null);
		// initialize the sidebar
		messageStatusView = (ImageView) sidebar
				.findViewById(R.id.message_status);
		profileView = (LinearLayout) sidebar.findViewById(R.id.profile_view);
		profileImage = (CircleImageView) sidebar
				.findViewById(R.id.profile_image);

		Log.i("img",
				AppContext.getInstance().getSetting("user.avatar") + "?"+System.currentTimeMillis());
		// The current time is appended as a query and both Glide caches are skipped, so each call
		// downloads the avatar again. The bitmap goes to AvatarTarget.
		Glide.with(this)
				.load(AppContext.getInstance().getSetting("user.avatar") + "?"+System.currentTimeMillis())
				.asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)
				.skipMemoryCache(true).centerCrop().into(new AvatarTarget(this));
		usernameView = (TextView) sidebar.findViewById(R.id.username);
		// Shows the stored username when logged in, otherwise a prompt text.
		if (AppContext.getInstance().isLoggedIn()) {
			usernameView.setText(AppContext.getInstance().getSetting(
					"user.username"));
		} else {
			usernameView.setText("请先登录!");
		}
		LinearLayout messageCenterView = (LinearLayout) sidebar
				.findViewById(R.id.message_center);
		TextView myCollectionView = (TextView) sidebar
				.findViewById(R.id.my_collection);
		TextView aboutUsView = (TextView) sidebar.findViewById(R.id.about_us);
		TextView feedbackView = (TextView) sidebar.findViewById(R.id.feedback);
		TextView giveSupportView = (TextView) sidebar.findViewById(R.id.give_support);

		// Each listener is given this activity.
		btn_search.setOnClickListener(new SearchClickListener(this));
		profileImage.setOnClickListener(new AvatarClickListener(this));
		messageCenterView
				.setOnClickListener(new MessageCenterClickListener(this));
		myCollectionView.setOnClickListener(new CollectionClickListener(this));
		giveSupportView.setOnClickListener(new GiveSupportClickListener(this));
		aboutUsView.setOnClickListener(new AboutUsClickListener(this));
		feedbackView.setOnClickListener(new FeedbackClickListener(this));
		slidingMenu.setMenu(sidebar);
	}

	@Override
	public void initData() {
		tab_view.setIndicatorHeight(5);
		tab_view.setUnderlineHeight(2);
		tab_view.setIndicatorColorResource(R.color.red_3);
		// Online: tags come from "tags/all" through tagsHandler. Offline: a toast shows and tags
		// are read from the cache key instead.
		if (NetworkUtils.hasInternet()) {
			ApiClient.get("tags/all", tagsHandler);
		} else {
			AppContext.showToastFull("网络无法连接!", 2000, 0, Gravity.CENTER);
			loadTagsFromCache(getTagsCacheKey());
		}
		// Set before any tabs exist; setupTabs later attaches the pager to the strip.
		tab_view.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	@Override
	@OnClick(R.id.menu_drawer)
	public void onClick(View v) {
		// Only menu_drawer is handled; toggle opens a closed menu and closes an open one.
		switch (v.getId()) {
		case R.id.menu_drawer:
			slidingMenu.toggle();
			break;
		}
	}

	@SuppressWarnings("unchecked")
	private TagsList toTagsList(Serializable serializable) {
		return ((TagsList) serializable);
	}

	/**
	 * Parser exceptions are printed and turned into a null result rather than thrown, despite the
	 * throws clause.
	 */
	protected TagsList parseTagsList(JSONObject json) throws Exception {
		TagsList tagsList = null;
		try {
			tagsList = ArticleParser.parseTags(json);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tagsList;
	}

	void startParseTask(JSONObject json) {
		// Cancels any earlier parse, so only the latest JSON can reach setupTabs.
		cancelParseTask();
		parseTask = new ParseTagsTask(json);
		parseTask.execute();
	}

	private void cancelParseTask() {
		if (parseTask != null) {
			parseTask.cancel(true);
			parseTask = null;
		}
	}

	@Override
	public void hideWaitDialog() {
		// The field is cleared only after dismiss succeeds; if dismiss throws, the old dialog
		// stays referenced.
		if (isActive && progressDialog != null) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public ProgressDialog showLoadingDialog() {
		// Resolves the loading string and passes it down through showWaitDialogById to
		// showWaitDialogWithText.
		return showWaitDialogById(R.string.loading);
	}

	@Override
	public ProgressDialog showWaitDialogById(int messageResId) {
		return showWaitDialogWithText(getString(messageResId));
	}

	@Override
	public ProgressDialog showWaitDialogWithText(String message) {
		ProgressDialog dialog = null;
		// Reuses one dialog: it is created on the first call, and later calls only change its
		// message and show it again. Returns null while the activity is not active.
		if (isActive) {
			if (progressDialog == null) {
				progressDialog = DialogHelp.getWaitDialog(this, message);
			}

			if (progressDialog != null) {
				progressDialog.setMessage(message);
				progressDialog.show();
			}

			dialog = progressDialog;
		}

		return dialog;
	}

	final void loadTagsFromCache(String key) {
		cancelCacheTask();
		// The read uses the application context, so the cache lookup does not depend on this
		// activity's context.
		tagsLoadTask = new LoadCachedTagsTask(getApplicationContext())
				.execute(key);
	}

	private class LoadCachedTagsTask extends
			AsyncTask<String, Void, ListEntity<TagsBean>> {

		private final WeakReference<Context> contextRef;

		private LoadCachedTagsTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<TagsBean> doInBackground(String... params) {
			Serializable data = CacheManager.readObject(contextRef.get(),
					params[0]);
			// A missing entry yields null, which handleCachedResult routes to onLoadError instead
			// of setupTabs.
			return data == null ? null : toTagsList(data);
		}

		@Override
		protected void onPostExecute(ListEntity<TagsBean> tagslist) {
			super.onPostExecute(tagslist);
			handleCachedResult(tagslist);
		}

		/**
		 * onLoadError and onLoadFinished are empty here, so with no cache the pager gets no
		 * adapter and no tabs.
		 */
		protected void handleCachedResult(ListEntity<TagsBean> data) {
			if (data != null) {
				setupTabs(data.getList());
			} else {
				onLoadError(null);
			}
			onLoadFinished();
		}
	}

	private void cancelCacheTask() {
		if (tagsLoadTask != null) {
			tagsLoadTask.cancel(true);
			tagsLoadTask = null;
		}
	}

	/**
	 * Used for both the write in ParseTagsTask and the cache fallback, so both address the same
	 * entry.
	 */
	final String getTagsCacheKey() {
		return getCacheKeyBase();
	}

	public String getCacheKeyBase() {
		return CACHE_KEY_PREFIX;
	}

	/**
	 * Parses tag JSON in the background, stores the list, and records failure in a flag that is
	 * read on the UI thread in onPostExecute. The String result is always null.
	 */
	class ParseTagsTask extends AsyncTask<Void, Void, String> {

		private boolean failed;
		private final JSONObject json;
		private List<TagsBean> tags;

		public ParseTagsTask(JSONObject json) {
			this.json = json;
		}

		@Override
		protected String doInBackground(Void... voids) {
			try {
				ListEntity<TagsBean> tagsList = parseTagsList(json);
				// A null from parseTagsList throws here, before the cache is written, which marks
				// the task failed and leads to the cache fallback.
				tags = tagsList.getList();
				// The write runs as its own task, so tabs do not wait for the disk save. It stores
				// the whole TagsList under the key the cache fallback reads.
				new CacheTagsTask(getApplicationContext(), tagsList,
						getTagsCacheKey()).execute();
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
			if (failed) {
				// On failure, the cached copy is read; its callback then builds tabs or reports
				// the error.
				loadTagsFromCache(getTagsCacheKey());
			} else {
				setupTabs(tags);
				onLoadFinished();
			}
		}
	}

	/**
	 * Five fixed channel names each map to their own fragment built from the tag's arclist.
	 * Matching is exact string equality, and a null name throws NullPointerException.
	 */
	private Fragment createFragment(TagsBean tag) {
		Fragment frag = null;
		if (tag.getName().equals("推荐")) {
			frag = RecommendFragment.newInstance(tag.getArclist());
		} else if (tag.getName().equals("手游")) {
			frag = MobileGameFragment.newInstance(tag.getArclist());
		} else if (tag.getName().equals("网游")) {
			frag = WebGameFragment.newInstance(tag.getArclist());
		} else if (tag.getName().equals("单机")) {
			frag = StandaloneGameFragment.newInstance(tag.getArclist());
		} else if (tag.getName().equals("主机")) {
			frag = HostGameFragment.newInstance(tag.getArclist());
		} else {
			// Any other channel the server names lists its arclist the same way.
			frag = new NewsListFragment();
			Bundle data = new Bundle();
			data.putString("text", tag.getName());
			data.putString("arclist", tag.getArclist());
			frag.setArguments(data);
		}
		return frag;
	}

	/**
	 * Rebuilds the fragments in tag order and passes both lists to the adapter, so fragment i
	 * belongs to tag i. A null list throws NullPointerException.
	 */
	protected void setupTabs(List<TagsBean> tagslist) {
		fragments.clear();
		for (int i = 0; i < tagslist.size(); i++) {
			Fragment fragment = createFragment(tagslist.get(i));
			fragments.add(fragment);
		}
		main_content.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
				fragments, tagslist));
		tab_view.setViewPager(main_content);
		// Child 0 of the strip is the row holding the tab views, and each tab is cast to TextView.
		tabContainer = (LinearLayout) tab_view.getChildAt(0);
		// highlight the first tab
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabContainer.getChildAt(i);
			// First tab: red, size 17. Every other tab: black, size 14.
			if (i == 0) {
				tab.setTextColor(getResources().getColor(R.color.red_3));
				tab.setTextSize(17);
			} else {
				tab.setTextColor(getResources().getColor(R.color.black));
				tab.setTextSize(14);
			}
		}
		// Dismisses a wait dialog left open from loading; hideWaitDialog repeats the null check
		// and also requires isActive.
		if (progressDialog != null) {
			hideWaitDialog();
		}

	}

	protected void onLoadError(String message) {
	}

	protected void onLoadFinished() {
	}

	/**
	 * Saves one Serializable under a key in the background. It has no onPostExecute, so nothing on
	 * the UI reacts when it finishes.
	 */
	private class CacheTagsTask extends AsyncTask<Void, Void, Void> {

		private final WeakReference<Context> contextRef;
		private final Serializable entity;
		private final String cacheKey;

		private CacheTagsTask(Context context, Serializable entity,
				String cacheKey) {
			this.contextRef = new WeakReference<Context>(context);
			this.entity = entity;
			this.cacheKey = cacheKey;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return saveInBackground(params);
		}

		protected Void saveInBackground(Void... params) {
			CacheManager.saveObject(contextRef.get(), entity, cacheKey);
			return null;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelled tasks skip onPostExecute, so no tags reach the views unbound below.
		cancelParseTask();
		// Only the cache read is tracked. CacheTagsTask writes are not, and can finish after
		// destroy.
		cancelCacheTask();
		super.onDestroy();
		ServiceLauncher.unbind(this);
		// The field is nulled after unregistering, so the receiver object is dropped with it.
		unregisterReceiver(receiver);
		receiver = null;
		ServiceLauncher.release(this);
		NetworkUtils.hideSoftKeyboard(this.getCurrentFocus());
		// Runs last because it clears the bound view fields that the earlier steps could still
		// touch.
		ButterKnife.unbind(this);
	}

	// back must be pressed twice within two seconds to exit; the menu key is consumed
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: with the last press at 10000 ms, a press at 11500 gives 1500, not over
			// 2000, so the app exits. A press at 12500 gives 2500, shows the toast and stores
			// 12500. A gap of exactly 2000 also exits.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出示例游戏！", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				AppManager.getInstance().appExit(this);
			}
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
