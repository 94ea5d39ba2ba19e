/*
 * Seeds one comment with three replies and opens its thread from the comment screen. It checks the
 * thread header, the newest-first order of the replies and that a reply takes only one like. It
 * then checks that the back button starts the article page again with the same item and finishes
 * the thread, comment and article screens.
 */
package com.selvono.news.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.selvono.news.CommentsActivity;
import com.selvono.news.ImgsCommentActivity;
import com.selvono.news.ImgsDetailActivity;
import com.selvono.news.R;
import com.selvono.news.model.NewsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** com.selvono.news.CommentsActivity, opened from a row of the comment screen. */
@RunWith(RobolectricTestRunner.class)
public class ReplyThreadTest {

	@Test
	public void repliesNewestFirstLikedOnceThenBackToTheArticle() throws Exception {
		NewsItem news = OldScreens.article();
		OldScreens.seed(news, 1, 3);
		ImgsDetailActivity detail = OldScreens.detail(news);
		ImgsCommentActivity comments = OldScreens.open(detail, R.id.action_view_comment, ImgsCommentActivity.class);
		View row = ((ListView) comments.findViewById(R.id.comment_listview)).getChildAt(0);
		// The row's reply counter shows all 3 replies.
		assertEquals("3", OldScreens.text(row, R.id.comment_number));
		row.findViewById(R.id.comment_layout).performClick();
		CommentsActivity thread = OldScreens.next(comments, CommentsActivity.class);
		assertEquals("评论1", OldScreens.text(thread, R.id.full_comment));
		assertEquals("3", OldScreens.text(thread, R.id.comment_number));
		ListView replies = (ListView) thread.findViewById(R.id.child_comments);
		// seed numbers the replies 2 to 4 after the single comment, so newest first reads 回复4,
		// 回复3, 回复2.
		for (int i = 0; i < 3; i++) {
			assertEquals("回复" + (4 - i), OldScreens.text(replies.getChildAt(i), R.id.full_comment));
		}

		View like = replies.getChildAt(1).findViewById(R.id.support_layout);
		like.performClick();
		OldScreens.idle();
		assertEquals("1", OldScreens.text(replies.getChildAt(1), R.id.ding_count));
		assertFalse(like.isEnabled());
		// A further click is refused with a toast and the count stays at 1.
		like.performClick();
		OldScreens.idle();
		assertEquals("点赞次数过多，请稍后再点！", OldScreens.toast());
		assertEquals("1", OldScreens.text(replies.getChildAt(1), R.id.ding_count));

		thread.findViewById(R.id.go_back).performClick();
		// Back starts the article page with the same item, and the looper then runs so that all
		// three screens finish.
		Intent back = shadowOf(thread).getNextStartedActivity();
		assertEquals(ImgsDetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(news.getPublishTime(), ((NewsItem) back.getSerializableExtra("news")).getPublishTime());
		OldScreens.idle();
		assertTrue(thread.isFinishing());
		assertTrue(comments.isFinishing());
		assertTrue(detail.isFinishing());
	}
}
