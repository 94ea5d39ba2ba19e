/*
 * Covers the image article page. It loads the row's photo url into its web view, shows the
 * progress bar until loading reaches 100, and finishes on a rightward swipe. It also shares to two
 * targets, logging a 200 status for each, and after a comment is posted from its write box and the
 * page is returned to, it shows a count of 1.
 */
package com.selvono.news.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.selvono.news.ImgsCommentActivity;
import com.selvono.news.ImgsDetailActivity;
import com.selvono.news.MainActivity;
import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.list.NewsListFragment3;
import com.selvono.news.model.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/** ImgsDetailActivity, opened from a row of a tab. */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageTest {

	@Test
	public void tabRowOpensThePageThatSwipesBack() {
		TestUtil.startServer();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		final ListView[] rows = new ListView[1];
		// Waits until a NewsListFragment3 tab has a list with at least one row; the one-element
		// array lets the callback hand the found ListView out.
		TestUtil.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
					if (tab instanceof NewsListFragment3 && tab.getView() != null) {
						rows[0] = (ListView) tab.getView().findViewById(R.id.mListView);
					}
				}
				return rows[0] != null && rows[0].getAdapter() != null && rows[0].getAdapter().getCount() > 0;
			}
		});
		rows[0].performItemClick(null, 0, 0);
		ImgsDetailActivity detail = OldScreens.next(main, ImgsDetailActivity.class);
		NewsItem news = (NewsItem) detail.getIntent().getSerializableExtra("news");
		WebView web = (WebView) detail.findViewById(R.id.webview);
		// The page loads the item's photo url into the web view.
		assertEquals(news.getPhotoUrl(), shadowOf(web).getLastLoadedUrl());
		View progress = detail.findViewById(R.id.ss_htmlprogressbar);
		// Progress under 100 keeps the bar visible, and 100 hides it.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, progress.getVisibility());

		long down = SystemClock.uptimeMillis();
		// A touch that moves 240 px right and 10 px down within 50 ms counts as a swipe back and
		// finishes the page.
		detail.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 300, 0));
		detail.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 260, 310, 0));
		assertTrue(detail.isFinishing());
	}

	@Test
	public void sharesToWeChatAndMoments() {
		ImgsDetailActivity detail = OldScreens.detail(OldScreens.article());
		int[] targets = {R.id.wechat_share_img, R.id.friend_share_img};
		for (int target : targets) {
			detail.findViewById(R.id.share).performClick();
			// Each pass opens a new share dialog because picking a target dismisses it.
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(target).performClick();
			OldScreens.idle();
			assertFalse(dialog.isShowing());
		}
		String log = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UMSocialService")) {
			log += item.msg + "\n";
		}
		// The share service logs a 200 result under its tag for each target.
		assertTrue(log, log.contains("share to WEIXIN (200)"));
		assertTrue(log, log.contains("share to WEIXIN_CIRCLE (200)"));
	}

	@Test
	public void writeBoxPostsAndTheCountFollows() {
		NewsItem news = OldScreens.article();
		ImgsDetailActivity detail = OldScreens.detail(news);
		// No count is shown before any comment exists.
		assertEquals(View.GONE, detail.findViewById(R.id.action_comment_count).getVisibility());
		ImgsCommentActivity comments = OldScreens.open(detail, R.id.write_content, ImgsCommentActivity.class);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.post_content)).setText("好图");
		dialog.findViewById(R.id.submitbtn).performClick();
		OldScreens.idle();
		// Back on the comment screen and the page's own restart-to-resume pass make the page show
		// the new count.
		comments.onBackPressed();
		OldScreens.returnTo(detail);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.action_comment_count).getVisibility());
		assertEquals("1", OldScreens.text(detail, R.id.action_comment_count));
	}
}
