/*
 * Tests NewsDetailActivity through the Reading helpers. Each test opens an article the way
 * MainTools does from a list row, waits for the HTML the activity hands to its WebView, and then
 * checks the screen's state, comments, collecting, sharing or swipe. What a tap stored on the
 * server is read back with Reading.call. Reading.setNetwork changes the shadowed connectivity to
 * drive the offline and error paths. Reading.state reports the visible MultiStateView child: 0
 * content, 1 error, 3 loading.
 */
package com.selvono.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.cache.CacheManager;
import com.selvono.news.model.Article;
import com.selvono.news.ui.activity.EnterActivity;
import com.selvono.news.ui.activity.NewsDetailActivity;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.ui.widgets.MyScrollView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

	/** Opens the article as a row of the collection list does. */
	private static NewsDetailActivity open(int aid) {
		// Only aid and arcurl are set, and the URL path carries the aid; for example, aid 5 gives
		// .../a/5.html.
		Article article = new Article();
		article.setAid(String.valueOf(aid));
		article.setArcurl("http://sample.example/a/" + aid + ".html");
		// Reading.open runs the starter from a bare Activity, then builds whatever activity the
		// starter's intent names.
		return Reading.open(from -> MainTools.enterNewsDetail(from, article));
	}

	/** Waits for the article page in the web view, then finishes loading it as the WebView would. */
	private static String page(NewsDetailActivity activity) {
		WebView web = (WebView) activity.findViewById(R.id.mWebView);
		// The article arrives through loadDataWithBaseURL, not loadUrl, so the helper waits until
		// the shadow has recorded such a load.
		TestUtil.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		// The shadow WebView does not run page callbacks itself, so onPageFinished is called by
		// hand with the recorded base URL. The later state checks depend on this call.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void articleShowsAndIsReadFromItsCacheOffline() {
		NewsDetailActivity activity = open(5);
		String html = page(activity);
		assertTrue(html.contains("推荐资讯第5篇") && html.contains("这是推荐频道的第5篇文章的摘要。"));
		// After the finished page, the MultiStateView shows its content child.
		assertEquals(0, Reading.state(activity));
		// Caching under key news_5 happens after the page shows, so the test waits for it; the
		// offline reopen below depends on that entry.
		TestUtil.idleUntil(() -> CacheManager.hasCache(activity, "news_5"));

		// With no active network, reopening aid 5 still yields the article's HTML, so the HTML
		// must come from the cache.
		Reading.setNetwork(null);
		assertTrue(page(open(5)).contains("推荐资讯第5篇"));
	}

	@Test
	public void failedLoadShowsErrorStateAndReloadLoadsTheArticle() {
		// Even online, the detail page for aid 9999 ends in the error state.
		NewsDetailActivity missing = Reading.open(from -> MainTools.showNewsDetail(from, "http://sample.example/a/9999.html", 9999, null));
		TestUtil.idleUntil(() -> Reading.state(missing) == 1);

		// setNetwork returns the previous NetworkInfo, which is kept so the reload below can run
		// online.
		NetworkInfo online = Reading.setNetwork(null);
		NewsDetailActivity activity = open(9);
		TestUtil.idleUntil(() -> Reading.state(activity) == 1);

		Reading.setNetwork(online);
		// The reload button sits inside the MultiStateView. Clicking it switches to loading (3) at
		// once, and the finished page then switches to content (0).
		Reading.click(activity.findViewById(R.id.multiStateView).findViewById(R.id.btn_reload));
		assertEquals(3, Reading.state(activity));
		assertTrue(page(activity).contains("推荐资讯第9篇"));
		assertEquals(0, Reading.state(activity));
	}

	@Test
	public void commentsLoadMoreCountAndSwitchFromTheArticle() {
		// Twelve comments on aid 6 are sent straight through ApiClient2 after logging in, so the
		// list has more than one page.
		Reading.login();
		for (int i = 1; i <= 12; i++) {
			String body = "评论" + i;
			Reading.call(h -> ApiClient2.sendComment("1", 6, body, "", h));
		}
		NewsDetailActivity activity = open(6);
		page(activity);
		ListView list = (ListView) activity.findViewById(R.id.comments);
		// The first page holds 10 rows, while both count views report all 12.
		TestUtil.idleUntil(() -> Reading.rows(list) == 10);
		assertEquals("12 条", Reading.text(activity, R.id.comments_count));
		assertEquals("12", Reading.text(activity, R.id.comment_count));
		assertEquals(View.GONE, activity.findViewById(R.id.txt_no_comment).getVisibility());

		// The first scroll to the end loads the remaining 2 rows. The next scroll adds one footer
		// view. A further scroll adds no other footer and ends with the loading footer hidden.
		Reading.scrollToEnd(list);
		TestUtil.idleUntil(() -> Reading.rows(list) == 12);
		int footers = list.getFooterViewsCount();
		Reading.scrollToEnd(list);
		TestUtil.idleUntil(() -> list.getFooterViewsCount() == footers + 1);
		Reading.scrollToEnd(list);
		TestUtil.idleUntil(() -> !Reading.loading(list));
		assertEquals(footers + 1, list.getFooterViewsCount());

		MyScrollView container = (MyScrollView) activity.findViewById(R.id.container);
		// Tapping comment_layout scrolls the container down by its own height, and a second tap
		// returns it to 0. computeScroll applies the scroller's position after one second of
		// looper time.
		Reading.click(activity, R.id.comment_layout);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		container.computeScroll();
		assertEquals(container.getHeight(), container.getScrollY());
		Reading.click(activity, R.id.comment_layout);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		container.computeScroll();
		assertEquals(0, container.getScrollY());
	}

	/** Writes the text into the open comment dialog and sends it. */
	private static void send(String text) {
		// Takes the most recent dialog, so it must run right after the comment or reply dialog
		// opens.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commenting)).setText(text);
		Reading.click(dialog.findViewById(R.id.btn_post));
	}

	@Test
	public void commentShowsFirstAndReplyCarriesItsParentsQid() throws Exception {
		Reading.login();
		NewsDetailActivity activity = open(7);
		page(activity);
		// talk_layout opens the comment dialog. The sent comment becomes the first row, and the
		// dialog closes with a success toast.
		Reading.click(activity, R.id.talk_layout);
		send("第一条评论");
		ListView list = (ListView) activity.findViewById(R.id.comments);
		TestUtil.idleUntil(() -> Reading.rows(list) == 1);
		assertEquals("评论成功！", Reading.toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("第一条评论", Reading.text(activity, R.id.comment));
		TextView good = (TextView) list.getChildAt(0).findViewById(R.id.btn_good);
		// Tapping the good button on the new comment raises its count from nothing to "1".
		Reading.click(good);
		assertEquals("1", good.getText().toString());

		// Clicking a row opens a reply dialog whose hint names that row's user. On the server, the
		// reply is first in the list and carries the replied comment under commented.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals("回复:" + activity.commentsAdapter.getItem(0).getUname(),
				((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.commenting)).getHint().toString());
		send("一条回复");
		TestUtil.idleUntil(() -> Reading.rows(list) == 2);
		JSONObject first = Reading.call(h -> ApiClient2.getCommentList("1", 7, 1, "", h)).getJSONArray("list").getJSONObject(0);
		assertEquals("一条回复", first.getString("body"));
		assertEquals("第一条评论", first.getJSONArray("commented").getJSONObject(0).getString("body"));
	}

	@Test
	public void loggedOutCommentOrCollectOpensEnterScreen() {
		NewsDetailActivity activity = open(10);
		page(activity);
		// While logged out, both the comment and the collect buttons start EnterActivity with
		// enter_type "two" instead of acting.
		for (int id : new int[]{R.id.talk_layout, R.id.like_layout}) {
			Reading.click(activity, id);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(EnterActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals("two", intent.getStringExtra("enter_type"));
		}
	}

	@Test
	public void collectAndUncollectWithTheIcon() throws Exception {
		Reading.login();
		NewsDetailActivity activity = open(11);
		page(activity);
		ImageView like = (ImageView) activity.findViewById(R.id.like);
		// The collected flag and the like icon change together. The server's collection list shows
		// aid 11 after the first tap and is empty after the second.
		Reading.click(activity, R.id.like_layout);
		TestUtil.idleUntil(() -> activity.collected);
		assertEquals(R.drawable.news_btn_fav_press, shadowOf(like.getDrawable()).getCreatedFromResId());
		assertEquals("11", Reading.call(h -> ApiClient2.getCollectionList(1, 20, h))
				.getJSONArray("rows").getJSONObject(0).getString("aid"));

		Reading.click(activity, R.id.like_layout);
		TestUtil.idleUntil(() -> !activity.collected);
		assertEquals(R.drawable.news_btn_fav, shadowOf(like.getDrawable()).getCreatedFromResId());
		assertEquals(0, Reading.call(h -> ApiClient2.getCollectionList(1, 20, h)).getJSONArray("rows").length());
	}

	@Test
	public void shareDialogAndTheFourShareButtons() {
		NewsDetailActivity activity = open(13);
		page(activity);
		Reading.click(activity, R.id.share_layout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The WeChat image in the share dialog shares, shows the toast and closes the dialog. The
		// logged message holds the summary, the title and a click count of any digits.
		Reading.click(dialog.findViewById(R.id.wechat_share_img));
		assertEquals("分享成功!", Reading.toast());
		assertFalse(dialog.isShowing());
		assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg
				.matches(".* text=这是推荐频道的第13篇文章的摘要。 推荐资讯第13篇：点击 \\d+ 次。 url=.*"));

		// The four bottom buttons share without a dialog. Cutting each ShareAction log at its
		// first ':' gives the targets in order, starting with the dialog's WeChat share.
		for (int id : new int[]{R.id.btn_sina_share, R.id.btn_wechat_share, R.id.btn_friend_share, R.id.btn_zone_share}) {
			Reading.click(activity, id);
		}
		StringBuilder shared = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareAction")) {
			shared.append(item.msg.substring(0, item.msg.indexOf(':'))).append(';');
		}
		assertEquals("share to WEIXIN;share to SINA;share to WEIXIN;share to WEIXIN_CIRCLE;share to QZONE;", shared.toString());
		assertEquals("分享成功!", Reading.toast());
	}

	@Test
	public void swipeRightGoesBack() {
		NewsDetailActivity activity = open(14);
		long time = SystemClock.uptimeMillis();
		// Down at x 40, five moves of 60 px each 20 ms apart reach x 340, then up at 340. This 300
		// px rightward drag in 120 ms finishes the activity.
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40, 300, 0));
		for (int step = 1; step <= 5; step++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, 40 + step * 60, 300, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 340, 300, 0));
		assertTrue(activity.isFinishing());
	}
}
