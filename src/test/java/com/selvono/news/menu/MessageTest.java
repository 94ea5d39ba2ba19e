/*
 * Drives the message center end to end: one user comments on article 301 and on gallery 304, a
 * second user replies 21 times and once, and the first user reads those 22 replies. The home
 * screen opened with a NOTICE extra must forward to the message screen, which then pages,
 * refreshes, answers a reply through the comment dialog and opens both kinds of row.
 */
package com.selvono.news.menu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.ui.activity.CommentsActivity;
import com.selvono.news.ui.activity.MainActivity;
import com.selvono.news.ui.activity.MessageActivity;
import com.selvono.news.ui.activity.NewsDetailActivity;
import com.selvono.news.ui.widgets.CommentDialog;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Test
	public void messageCenterPagesRefreshesRepliesAndOpensComments() throws JSONException {
		String author = Menu.newPhone();
		Menu.login(author);
		// The comment id under "result" becomes the parent that the later replies point at.
		String news = Menu.call(handler -> ApiClient2.sendComment("1", 301, "资讯评论", "", handler)).getString("result");
		String gallery = Menu.call(handler -> ApiClient2.sendComment("1", 304, "图集评论", "", handler)).getString("result");
		Menu.login(Menu.newPhone());
		// 21 replies on the news comment plus 1 on the gallery give 22 messages, which is a first
		// page of 20 and a second page of 2.
		for (int i = 0; i < 21; i++) {
			Menu.call(handler -> ApiClient2.postReply("1", 301, "回复", news, handler));
		}
		Menu.call(handler -> ApiClient2.postReply("1", 304, "图集回复", gallery, handler));
		Menu.login(author);

		MainActivity main = Menu.home(new Intent().putExtra("NOTICE", true));
		assertEquals(MessageActivity.class.getName(), Menu.started(main).getComponent().getClassName());
		main.findViewById(R.id.message_center).performClick();
		MessageActivity screen = Menu.start(main);
		ListView list = screen.findViewById(R.id.messages);
		// The first load shows 20 rows, scrolling to the end adds the last 2 for 22, and
		// pull-to-refresh drops back to the first page of 20.
		TestUtil.idleUntil(() -> Menu.rows(list) == 20);
		Menu.scrollToEnd(list);
		TestUtil.idleUntil(() -> Menu.rows(list) == 22);
		Menu.pullToRefresh(list);
		TestUtil.idleUntil(() -> Menu.rows(list) == 20);

		// the newest message, the reply on the gallery, answered through the comment dialog
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_reply).performClick();
		CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.commenting)).setText("谢谢");
		Menu.click(dialog.findViewById(R.id.btn_post));
		TestUtil.idleUntil(() -> !dialog.isShowing());
		assertEquals("回复成功！", Menu.toast());
		// The posted answer heads page 1 of the gallery's comment list, which shows it reached aid
		// 304.
		assertEquals("谢谢", Menu.call(handler -> ApiClient2.getCommentList("1", 304, 1, "", handler))
				.getJSONArray("list").getJSONObject(0).getString("body"));

		// Row 1 holds the gallery reply and opens the comment screen for 304; row 2 holds a news
		// reply and opens the article itself, flagged as coming from a reply.
		list.performItemClick(null, 1, 0);
		Intent opened = Menu.started(screen);
		assertEquals(CommentsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(304, opened.getIntExtra("detail_aid", 0));
		list.performItemClick(null, 2, 0);
		opened = Menu.started(screen);
		assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(301, opened.getIntExtra("aid", 0));
		assertEquals("come_from_response", opened.getStringExtra("enter_type"));
	}
}
