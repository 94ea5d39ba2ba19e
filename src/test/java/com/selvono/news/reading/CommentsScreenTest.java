/*
 * Tests CommentsActivity, opened through MainTools.showImgsCommentActivity with an aid and an
 * isWrite flag. post() logs in and sends numbered comments through ApiClient2. The tests then
 * check the list's page-by-page loading, the count text, the no-comment button, and the comment
 * and reply dialogs against the server's comment list.
 */
package com.selvono.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.ui.activity.CommentsActivity;
import com.selvono.news.ui.activity.EnterActivity;
import com.selvono.news.ui.widgets.MainTools;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CommentsScreenTest {

	/** Opens the comments of the image article as its comment buttons do. */
	private static CommentsActivity open(int aid, boolean isWrite) {
		return Reading.open(from -> MainTools.showImgsCommentActivity(from, aid, isWrite));
	}

	/**
	 * Logs in and sends comments 评论1 up to 评论count for the aid. The caller stays logged in
	 * afterwards.
	 */
	private static void post(int aid, int count) {
		Reading.login();
		for (int i = 1; i <= count; i++) {
			String body = "评论" + i;
			Reading.call(h -> ApiClient2.sendComment("1", aid, body, "", h));
		}
	}

	private static void send(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.commenting)).setText(text);
		Reading.click(dialog.findViewById(R.id.btn_post));
	}

	@Test
	public void listLoadsMorePageByPageWithTheCount() {
		// 23 comments on aid 32 load in pages of 10: 10 rows, then 20, then 23.
		post(32, 23);
		CommentsActivity activity = open(32, false);
		ListView list = (ListView) activity.findViewById(R.id.listview);
		TestUtil.idleUntil(() -> Reading.rows(list) == 10);
		assertEquals("23 条", Reading.text(activity, R.id.comments_count));
		assertEquals(View.GONE, activity.findViewById(R.id.txt_no_comment).getVisibility());
		// a load-more that fails on the network (nothing answers on port 1) leaves page 2 to the next one
		AsyncHttpClient down = new AsyncHttpClient(1);
		// With no retries and a 1000 ms timeout, the failed load ends quickly.
		down.setMaxRetriesAndTimeout(0, 1000);
		// ApiClient uses the saved client for its requests. Null is saved again before the next
		// scroll, so the retry reaches the server.
		ApiClient.saveClient(down);
		Reading.scrollToEnd(list);
		TestUtil.idleUntil(() -> !Reading.loading(list));
		ApiClient.saveClient(null);
		Reading.scrollToEnd(list);
		TestUtil.idleUntil(() -> Reading.rows(list) > 10);
		// The retried scroll loads page 2, not page 3: 20 rows.
		assertEquals(20, Reading.rows(list));
		Reading.scrollToEnd(list);
		TestUtil.idleUntil(() -> Reading.rows(list) == 23);
	}

	@Test
	public void noCommentButtonOpensEnterWhenLoggedOutAndTheDialogWhenLoggedIn() {
		// Aid 36 has no comments, so the count reads "0 条" and the no-comment button shows.
		TestUtil.startServer();
		CommentsActivity activity = open(36, false);
		TestUtil.idleUntil(() -> "0 条".equals(Reading.text(activity, R.id.comments_count)));
		View button = activity.findViewById(R.id.txt_no_comment);
		assertEquals(View.VISIBLE, button.getVisibility());
		// Logged out, the button starts EnterActivity with enter_type "two".
		Reading.click(button);
		Intent enter = shadowOf(activity).getNextStartedActivity();
		assertEquals(EnterActivity.class.getName(), enter.getComponent().getClassName());
		assertEquals("two", enter.getStringExtra("enter_type"));

		Reading.login();
		// After logging in, the same button opens the comment dialog, and the sent comment becomes
		// the only row.
		Reading.click(button);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		send("沙发");
		ListView list = (ListView) activity.findViewById(R.id.listview);
		TestUtil.idleUntil(() -> Reading.rows(list) == 1);
		assertEquals("评论成功！", Reading.toast());
	}

	@Test
	public void writtenCommentShowsFirstAndReplyCarriesItsParentsQid() throws Exception {
		post(40, 1);
		// isWrite true opens the comment dialog as soon as the screen starts, while the one seeded
		// comment loads as a single row.
		CommentsActivity activity = open(40, true);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ListView list = (ListView) activity.findViewById(R.id.listview);
		TestUtil.idleUntil(() -> Reading.rows(list) == 1);
		send("新评论");
		TestUtil.idleUntil(() -> Reading.rows(list) == 2);
		// The new comment shows in row 0, above the seeded one.
		assertEquals("新评论", ((TextView) list.getChildAt(0).findViewById(R.id.comment)).getText().toString());
		TextView good = (TextView) list.getChildAt(0).findViewById(R.id.btn_good);
		Reading.click(good);
		assertEquals("1", good.getText().toString());

		// Row 1 is the seeded 评论1. The reply's server record is first in the list and lists that
		// comment under commented.
		list.performItemClick(list.getChildAt(1), 1, 1);
		send("回复评论1");
		TestUtil.idleUntil(() -> Reading.rows(list) == 3);
		JSONObject reply = Reading.call(h -> ApiClient2.getCommentList("1", 40, 1, "", h)).getJSONArray("list").getJSONObject(0);
		assertEquals("回复评论1", reply.getString("body"));
		assertEquals("评论1", reply.getJSONArray("commented").getJSONObject(0).getString("body"));
	}
}
