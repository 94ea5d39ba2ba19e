/*
 * Robolectric tests that drive MainActivity through the Home helpers and the shared TestUtil
 * server and wait loop. Most tests begin with Home.start, which starts the test server and waits
 * until the tab strip holds five tabs, and then act on views found by id. Some tests read
 * MainActivity's private tagsHandler by reflection and feed it replies directly, so they can check
 * what the screen builds from a reply it did not fetch itself. The helpers at the end imitate a
 * finger and a moving clock, so the tab lists' refresh and load-more paths run inside a test.
 */
package com.selvono.news.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.ImgsDetailActivity;
import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.adapter.ArticleListAdapter;
import com.selvono.news.cache.CacheManager;
import com.selvono.news.list.NewsListFragment;
import com.selvono.news.model.Article;
import com.selvono.news.model.NewsItem;
import com.selvono.news.ui.activity.FeedbackActivity;
import com.selvono.news.ui.activity.ImageDetailActivity;
import com.selvono.news.ui.activity.MainActivity;
import com.selvono.news.ui.activity.NewsDetailActivity;
import com.selvono.news.ui.widgets.MainTools;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The home screen: tabs from the server's tags, the five tab lists, the side menu and Back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Tab titles in the order the test server's tags give them. The first test checks each tab's
	 * text against this array, and the list test expects each tab's first article content to begin
	 * with that tab's title.
	 */
	private static final String[] TABS = {"推荐", "手游", "网游", "单机", "主机"};

	@Test
	public void oneTabPerServerTagAndTheSelectedTabIsHighlighted() {
		MainActivity main = Home.start();
		LinearLayout tabs = Home.tabs(main);
		for (int i = 0; i < TABS.length; i++) {
			assertEquals(TABS[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}
		// Tab 0 is selected at start, so only it may carry the highlight colour and the larger
		// text size.
		assertHighlighted(tabs, 0);
		// A tab click must move the ViewPager to that page and also move the highlight; the two
		// asserts that follow check one side each.
		tabs.getChildAt(3).performClick();
		assertEquals(3, ((ViewPager) main.findViewById(R.id.main_content)).getCurrentItem());
		assertHighlighted(tabs, 3);
	}

	@Test
	public void offlineTheTabsComeFromTheCachedTags() {
		Home.start();
		// Waits until the first start has written the tags under the "tags_list" cache key. Going
		// offline before that point would leave the second activity no cache to read.
		TestUtil.idleUntil(() -> CacheManager.readObject(RuntimeEnvironment.getApplication(), "tags_list") != null);
		// With no active network info the device counts as offline, so the second MainActivity
		// must take its five tabs from the cache rather than from the server.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The offline toast is already shown after setup, before the cached tabs are laid out.
		assertTrue(Home.toasted("网络无法连接!"));
		TestUtil.idleUntil(() -> Home.tabs(offline).getChildCount() == 5);
		assertEquals("网游", ((TextView) Home.tabs(offline).getChildAt(2)).getText().toString());
	}

	@Test
	public void anUnreadableTagsReplyFallsBackToTheCachedTags() throws Exception {
		MainActivity main = Home.start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_content);
		Object shown = pager.getAdapter();
		// A reply whose rows is null cannot be read as tags. The test then waits for the pager to
		// get a new adapter object and expects five tabs again, which the cached tags provide.
		tagsHandler(main).onSuccess(200, null, new JSONObject("{\"rows\":null}"));
		TestUtil.idleUntil(() -> pager.getAdapter() != shown);
		assertEquals(5, Home.tabs(main).getChildCount());
	}

	@Test
	public void aTagOfAnotherNameGetsAListTab() throws Exception {
		MainActivity main = Home.start();
		// The one tag carries a name that is not among the five known titles, and its arclist is
		// itself a JSON string holding a typeid. The screen must show a single tab for it, backed
		// by a NewsListFragment.
		tagsHandler(main).onSuccess(200, null, new JSONObject("{\"rows\":[{\"name\":\"资讯\",\"arclist\":\"{\\\"typeid\\\":\\\"1\\\"}\"}]}"));
		TestUtil.idleUntil(() -> Home.tabs(main).getChildCount() == 1);
		assertEquals("资讯", ((TextView) Home.tabs(main).getChildAt(0)).getText().toString());
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_content);
		assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof NewsListFragment);
	}

	@Test
	public void leavingWhileTheTagsAreParsedOrReadDoesNotCrash() throws Exception {
		TestUtil.startServer();
		ActivityController<MainActivity> parsing = Robolectric.buildActivity(MainActivity.class).setup();
		TestUtil.idleUntil(() -> Home.tabs(parsing.get()).getChildCount() == 5);
		ActivityController<MainActivity> reading = Robolectric.buildActivity(MainActivity.class).setup();
		TestUtil.idleUntil(() -> Home.tabs(reading.get()).getChildCount() == 5);
		// One activity gets an empty rows reply and the other gets a failure. Both are destroyed
		// before the work these replies start can finish.
		tagsHandler(parsing.get()).onSuccess(200, null, new JSONObject("{\"rows\":[]}"));
		tagsHandler(reading.get()).onFailure(0, null, "offline", null);
		parsing.pause().stop().destroy();
		reading.pause().stop().destroy();
		// The condition turns true only as real time passes, so the wait lasts about one second.
		// Late callbacks can reach the destroyed activities during that second, and the test
		// passes if none of them throws.
		long end = System.currentTimeMillis() + 1000;
		TestUtil.idleUntil(() -> System.currentTimeMillis() > end);
	}

	/**
	 * getDeclaredField throws if MainActivity has no field of this name, which fails every test
	 * that uses this helper.
	 */
	private static JsonHttpResponseHandler tagsHandler(MainActivity main) throws Exception {
		Field handler = MainActivity.class.getDeclaredField("tagsHandler");
		handler.setAccessible(true);
		return (JsonHttpResponseHandler) handler.get(main);
	}

	@Test
	public void eachTabShowsItsArticlesRefreshesAndLoadsMore() throws Exception {
		MainActivity main = Home.start();
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_content);
		for (int i = 0; i < TABS.length; i++) {
			Home.tabs(main).getChildAt(i).performClick();
			// FragmentPagerAdapter.instantiateItem returns the fragment already added for that
			// position, so the test reaches the live tab rather than a new fragment.
			Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, i);
			final ListView list = (ListView) tab.getView().findViewById(R.id.mListView);
			// articles gives null until the list has an adapter, so null is checked before the
			// count.
			TestUtil.idleUntil(() -> articles(list) != null && articles(list).getCount() >= 10);
			final ArticleListAdapter first = articles(list);
			assertTrue(TABS[i] + ": " + first.getArticle(0).getContent(), first.getArticle(0).getContent().startsWith(TABS[i]));

			// The refresh is waited for with step rather than idleUntil, because the header's
			// return animation keeps posting work while the clock moves.
			pullDown(tab.getView().findViewById(R.id.swipe_refresh));
			// The header slides back to the top once the new first page is shown.
			step(() -> articles(list) != first && articles(list).getCount() >= 10 && list.getTop() == 0);

			// shown is the row count after the refresh, and load more must add at least 10 rows on
			// top of it.
			final int shown = articles(list).getCount();
			// Scrolls by half the list's height at a time until the last row is visible. The cap
			// of 50 scrolls ends the loop if the list stops moving.
			for (int k = 0; k < 50 && list.getLastVisiblePosition() < list.getCount() - 1; k++) {
				list.scrollListBy(list.getHeight() / 2);
			}
			((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			step(() -> articles(list).getCount() >= shown + 10);
		}
	}

	@Test
	public void aRowOpensItsArticle() {
		MainActivity main = Home.start();
		// findViewById on the activity returns the first list with this id it meets, which is the
		// list of the tab shown at start.
		final ListView list = (ListView) main.findViewById(R.id.mListView);
		TestUtil.idleUntil(() -> articles(list) != null && articles(list).getCount() > 1);
		// A click on row 1 must start ImgsDetailActivity and pass that row's article under the
		// "news" extra.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ImgsDetailActivity.class.getName(), intent.getComponent().getClassName());
		NewsItem article = (NewsItem) intent.getSerializableExtra("news");
		assertEquals(articles(list).getArticle(1).getContent(), article.getContent());
		// Building the started screen from the same intent checks that it can set itself up from
		// what the list passed.
		Robolectric.buildActivity(ImgsDetailActivity.class, intent).setup();
	}

	@Test
	public void menuDrawerTogglesTheSideMenuWithTheUser() {
		MainActivity main = Home.start();
		// The SlidingMenu wraps the activity's layout, so it is the first child of
		// android.R.id.content.
		SlidingMenu menu = (SlidingMenu) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("请先登录!", ((TextView) main.findViewById(R.id.username)).getText().toString());
		// While logged out, the profile image is the layout's default bitmap, 64 px wide.
		assertEquals(64, ((BitmapDrawable) ((ImageView) main.findViewById(R.id.profile_image)).getDrawable()).getBitmap().getWidth());
		main.findViewById(R.id.menu_drawer).performClick();
		assertTrue(menu.isMenuShowing());
		// Lets the work queued by opening the menu run, so the second click finds the menu settled
		// and closes it.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.menu_drawer).performClick();
		assertFalse(menu.isMenuShowing());

		// The user must be saved before the second home screen starts. Its side menu then shows
		// the nickname that Home.login builds from the uid, 用户8 for uid "8".
		Home.login("8");
		MainActivity user = Home.start();
		assertEquals("用户8", ((TextView) user.findViewById(R.id.username)).getText().toString());
		final ImageView avatar = (ImageView) user.findViewById(R.id.profile_image);
		// The server's 128 px avatar replaces the layout's 64 px default picture.
		TestUtil.idleUntil(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 128);
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = Home.start();
		// Back on a screen opened above home closes that screen alone, so home still exits afterwards.
		Article article = new Article();
		article.setAid("8");
		article.setArcurl("http://sample.example/a/8.html");
		// FeedbackActivity is built on its own. The two detail screens are built from the intents
		// that MainTools started from main, so they get whatever extras MainTools put in them.
		back(Robolectric.buildActivity(FeedbackActivity.class).setup().get());
		MainTools.enterNewsDetail(main, article);
		back(Robolectric.buildActivity(NewsDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
		MainTools.showImgsDetail(main, article);
		back(Robolectric.buildActivity(ImageDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
		assertFalse(main.isFinishing());
		// The first Back press shows the exit toast and leaves home open.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出示例游戏！", ShadowToast.getTextOfLatestToast());
		// Waits 2.1 s of real time, longer than the two-second window. The next press therefore
		// counts as a first press again: it shows the toast and does not exit.
		Thread.sleep(2100);
		// Toasts are cleared so the next assert sees the toast from this press, not the one left
		// by the first.
		ShadowToast.reset();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出示例游戏！", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// A third press right after the second falls inside the window and finishes home.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	/**
	 * Sends a full Back press, key down and then key up, because Activity handles Back on the key
	 * up. The screen must then be finishing.
	 */
	private static void back(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	/** A finger drags the list's refresh frame down by 600 px and lets go. */
	private static void pullDown(View frame) {
		// Every event uses the same down and event time. The drag runs from y=10 to y=610 in 12
		// moves of 50 px (60, 110 … 610), a total of 600 px.
		long time = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 610; y += 50) {
			frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		frame.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 610, 0));
	}

	/**
	 * Runs the main looper's tasks while the clock moves on in 16 ms frames, until the condition
	 * holds. The refresh header's scroller posts itself until its time is up, so idling the looper
	 * at a fixed time would never end while it moves.
	 */
	private static void step(Callable<Boolean> condition) throws Exception {
		// The 20 s deadline is measured on the wall clock, so the shadow clock that moves below
		// does not count toward it.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("condition not met in 20 s", System.currentTimeMillis() < end);
			// Runs at most 50 queued tasks per frame, so a task that keeps posting itself cannot
			// hold the loop inside one frame.
			for (int i = 0; i < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			// Moving the shadow clock 16 ms lets delayed posts come due. The 5 ms real sleep lets
			// work on other threads go on between frames.
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			Thread.sleep(5);
		}
	}

	/**
	 * The list's adapter is a HeaderViewListAdapter wrapping the ArticleListAdapter. This helper
	 * gives the wrapped adapter, or null while the list has no adapter yet.
	 */
	private static ArticleListAdapter articles(ListView list) {
		return list.getAdapter() == null ? null
				: (ArticleListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/**
	 * big is 17 sp converted to pixels for the test's display metrics. The selected tab must have
	 * exactly that size and colour 0xFFD32F2F. Every other tab must be opaque black (0xFF000000)
	 * and some other size.
	 */
	private static void assertHighlighted(LinearLayout tabs, int selected) {
		float big = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
				RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			assertEquals(i == selected ? 0xFFD32F2F : 0xFF000000, tab.getCurrentTextColor());
			assertEquals(i == selected, tab.getTextSize() == big);
		}
	}
}
