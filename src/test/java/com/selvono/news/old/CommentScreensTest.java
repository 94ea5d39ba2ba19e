/*
 * Covers the image comment screen against the comment service. It tests an empty topic and its
 * first comment, paging with a load-more that fails and then succeeds, paging after a reply and a
 * return, the 150-character limit of the post box, replying to a row and opening its thread, and
 * one like per comment. Each test takes a fresh article from OldScreens.article so that topics
 * don't mix, and seed adds comments before the screen opens.
 */
package com.selvono.news.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.selvono.news.CommentsActivity;
import com.selvono.news.ImgsCommentActivity;
import com.selvono.news.R;
import com.selvono.news.model.NewsItem;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** ImgsCommentActivity, opened from the article page. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {

	/**
	 * The post box of the dialog opened last; each write or reply opens a new dialog.
	 */
	private static EditText box() {
		return (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.post_content);
	}

	/**
	 * Types, submits and drains the main looper so that the post and the list refresh have
	 * finished before any assert.
	 */
	private static void post(String text) {
		box().setText(text);
		ShadowDialog.getLatestDialog().findViewById(R.id.submitbtn).performClick();
		OldScreens.idle();
	}

	private static ListView list(ImgsCommentActivity comments) {
		return (ListView) comments.findViewById(R.id.comment_listview);
	}

	@Test
	public void emptyTopicThenFirstComment() {
		// false opens the screen through the view-comment button; true opens it through the write
		// box, which also opens the post dialog.
		ImgsCommentActivity comments = OldScreens.comments(OldScreens.article(), false);
		assertEquals("0条", OldScreens.text(comments, R.id.comment_count));
		// The empty-topic view shows while the count is zero and hides after the first comment.
		assertEquals(View.VISIBLE, comments.findViewById(R.id.comment_view).getVisibility());
		comments.findViewById(R.id.first_comment).performClick();
		post("沙发");
		assertEquals("评论成功!", OldScreens.toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("1条", OldScreens.text(comments, R.id.comment_count));
		assertEquals(View.GONE, comments.findViewById(R.id.comment_view).getVisibility());
		assertEquals("沙发", OldScreens.text(list(comments).getChildAt(0), R.id.full_comment));
	}

	@Test
	public void loadMoreAppendsTheNextPage() throws Exception {
		NewsItem news = OldScreens.article();
		OldScreens.seed(news, 25, 0);
		ImgsCommentActivity comments = OldScreens.comments(news, false);
		ListView list = list(comments);
		// 25 seeded comments give 21 adapter entries on the first load and 25 after the next page.
		assertEquals(21, list.getAdapter().getCount());
		assertEquals(View.GONE, comments.findViewById(R.id.no_more_data).getVisibility());
		// a page the comment service can't answer (topic not found) leaves the footer to try again
		Field topic = ImgsCommentActivity.class.getDeclaredField("topicId");
		topic.setAccessible(true);
		long topicId = topic.getLong(comments);
		// A zero topic id makes the page request fail, and then the spinner must hide and the
		// tap-to-load text return so the user can retry.
		topic.setLong(comments, 0);
		comments.findViewById(R.id.click_load_more).performClick();
		OldScreens.idle();
		assertEquals(View.GONE, comments.findViewById(R.id.loading_comment).getVisibility());
		assertEquals(View.VISIBLE, comments.findViewById(R.id.text_load).getVisibility());
		// With the real id restored, the same footer loads the rest and shows no more data, and
		// the first seeded comment ends the list at 24, so the newest come first.
		topic.setLong(comments, topicId);
		comments.findViewById(R.id.click_load_more).performClick();
		OldScreens.idle();
		assertEquals(25, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, comments.findViewById(R.id.no_more_data).getVisibility());
		assertEquals("评论1", OldScreens.text(list.getChildAt(24), R.id.full_comment));
	}

	@Test
	public void loadMoreAfterPostingAndReturning() throws Exception {
		NewsItem news = OldScreens.article();
		OldScreens.seed(news, 25, 0);
		ImgsCommentActivity comments = OldScreens.comments(news, false);
		ListView list = list(comments);
		// Clicking a row opens a reply dialog; after posting and returning, exactly one footer
		// must remain and load-more must still reach all 25.
		list.performItemClick(list.getChildAt(0), 0, 0);
		post("回复");
		// back from the reply thread
		OldScreens.returnTo(comments);
		assertEquals(1, list.getFooterViewsCount());
		comments.findViewById(R.id.click_load_more).performClick();
		OldScreens.idle();
		assertEquals(25, list.getAdapter().getCount());
	}

	@Test
	public void counterStopsAt150() {
		OldScreens.comments(OldScreens.article(), true);
		EditText box = box();
		StringBuilder text = new StringBuilder();
		// 150 characters fill the box, so the length limit must refuse one more committed through
		// the input connection, leaving the text and the counter at 150.
		for (int i = 0; i < 150; i++) {
			text.append('字');
		}
		box.setText(text);
		box.setSelection(150);
		box.onCreateInputConnection(new EditorInfo()).commitText("多", 1);
		assertEquals(text.toString(), box.getText().toString());
		assertEquals("150", OldScreens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.number_comment));
	}

	@Test
	public void replyToARowThenOpenItsThread() throws Exception {
		NewsItem news = OldScreens.article();
		OldScreens.seed(news, 2, 0);
		ImgsCommentActivity comments = OldScreens.comments(news, false);
		ListView list = list(comments);
		String nick = OldScreens.text(list.getChildAt(1), R.id.tx_username);
		// Clicking a row addresses the dialog to its author through the hint.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertEquals("回复:@" + nick, box().getHint().toString());
		post("同意");
		// The reply raises the total to 2 and the row's reply counter to 1.
		assertEquals("2条", OldScreens.text(comments, R.id.comment_count));
		assertEquals("1", OldScreens.text(list.getChildAt(1), R.id.comment_number));
		// Row 1 is the older of the two comments, and its comment_layout opens its thread with the
		// new reply first.
		list.getChildAt(1).findViewById(R.id.comment_layout).performClick();
		CommentsActivity thread = OldScreens.next(comments, CommentsActivity.class);
		assertEquals("评论1", OldScreens.text(thread, R.id.full_comment));
		ListView replies = (ListView) thread.findViewById(R.id.child_comments);
		assertEquals("同意", OldScreens.text(replies.getChildAt(0), R.id.full_comment));
	}

	@Test
	public void aCommentTakesOneLike() throws Exception {
		NewsItem news = OldScreens.article();
		OldScreens.seed(news, 1, 0);
		ImgsCommentActivity comments = OldScreens.comments(news, false);
		View like = list(comments).getChildAt(0).findViewById(R.id.support_layout);
		like.performClick();
		OldScreens.idle();
		// The first like raises the count to 1 and disables the button.
		assertEquals("1", OldScreens.text(list(comments).getChildAt(0), R.id.ding_count));
		assertFalse(like.isEnabled());
		// a click that still reaches the row is refused by the comment service
		like.performClick();
		OldScreens.idle();
		assertEquals("点赞次数过多，请稍后再点！", OldScreens.toast());
		assertEquals("1", OldScreens.text(list(comments).getChildAt(0), R.id.ding_count));
		// the row stays liked when the screen opens again
		View row = list(OldScreens.comments(news, false)).getChildAt(0);
		assertEquals("1", OldScreens.text(row, R.id.ding_count));
		assertFalse(row.findViewById(R.id.support_layout).isEnabled());
	}
}
