/*
 * Drives the app's list and pager adapters under Robolectric in a set-up FragmentActivity. Each
 * test builds model objects by hand or from parsed JSON, asks an adapter for rows through getView,
 * and reads the bound TextViews back. The NewsAdapter and ArticleListAdapter tests check which
 * layout or section each item gets, and how offered rows are reused. The comment and message tests
 * check bound text, visibility and click effects. The Cyan tests send every comment SDK call
 * through one shared listener that stores the result in a single field, so each call has to be
 * followed by answer() before the next one.
 */
package com.selvono.news.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvono.news.CommentsActivity;
import com.selvono.news.R;
import com.selvono.news.api.ArticleParser;
import com.selvono.news.app.MyApplication;
import com.selvono.news.model.Article;
import com.selvono.news.model.ArticleTag;
import com.selvono.news.model.Comment;
import com.selvono.news.model.ImagesModel;
import com.selvono.news.model.Message;
import com.selvono.news.model.NewsItem;
import com.selvono.news.ui.activity.ImagePreviewActivity;
import com.selvono.news.ui.adapter.CommentsAdapter;
import com.selvono.news.ui.adapter.ImagePagerAdapter;
import com.selvono.news.ui.adapter.MessageAdapter;
import com.selvono.news.ui.adapter.NewsAdapter;
import com.selvono.news.ui.widgets.CommentDialog;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	/** Times of 2015-03-04: unix seconds as comments and messages carry them, and article pubdate text. */
	private static final String SECONDS = "1425470400";
	private static final String PUBDATE = "2015-03-04 10:00:00";

	/**
	 * JUnit makes a new instance for each test method, so every test gets its own activity and
	 * parent; parent only serves as the ViewGroup handed to getView and instantiateItem.
	 */
	private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	private final FrameLayout parent = new FrameLayout(activity);
	/**
	 * Holds the last result the listener received, either a response object or a CyanException;
	 * each SDK call overwrites it.
	 */
	private Object answer;

	/**
	 * If the row has no view with this id, findViewById returns null and getText throws
	 * NullPointerException, so a missing field also fails the test.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Every article gets PUBDATE and a click count of "12"; images sets how many ImagesModel
	 * entries are added, each with its own pimg1 path, and 0 gives an empty list rather than null.
	 */
	private static Article article(String title, String picname, int images, String rtitle) {
		Article article = new Article();
		article.setTitle(title);
		article.setPicname(picname);
		article.setRtitle(rtitle);
		article.setPubdate(PUBDATE);
		article.setClick("12");
		List<ImagesModel> imgs = new ArrayList<ImagesModel>();
		for (int i = 0; i < images; i++) {
			ImagesModel image = new ImagesModel();
			image.setPimg1("/img" + i + ".jpg");
			imgs.add(image);
		}
		article.setImgs(imgs);
		return article;
	}

	@Test
	public void newsAdapterPicksThreeImagesOneImageOrTextRows() {
		NewsAdapter adapter = new NewsAdapter(activity);
		// The three items cover the three layouts: three images, one image with an rtitle, and no
		// images with an empty picname.
		adapter.addData(Arrays.asList(article("三图", "/p.jpg", 3, null), article("单图", "/p.jpg", 1, "来源"),
				article("纯文", "", 0, null)));
		View three = adapter.getView(0, null, parent);
		View one = adapter.getView(1, null, parent);
		View plain = adapter.getView(2, null, parent);
		// The layouts are told apart by the image views they contain: only the three-image row has
		// third_image, the one-image row has left_image but no first_image, and the text row has
		// neither.
		assertNotNull(three.findViewById(R.id.third_image));
		assertNotNull(one.findViewById(R.id.left_image));
		assertNull(one.findViewById(R.id.first_image));
		assertNull(plain.findViewById(R.id.left_image));
		assertNull(plain.findViewById(R.id.first_image));
		// One view type per layout; items 0 and 2 must get different types, or the list could hand
		// a text row to a three-image item.
		assertEquals(3, adapter.getViewTypeCount());
		assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(2));

		assertEquals("三图", text(three, R.id.article_title));
		// With rtitle null the source falls back to a fixed text; with rtitle set, that text is
		// shown as given.
		assertEquals("示例资讯", text(three, R.id.article_source));
		assertEquals("来源", text(one, R.id.article_source));
		// Only the date part of PUBDATE is shown, and the click count "12" gets a fixed label in
		// front of it.
		assertEquals("2015-03-04", text(plain, R.id.article_time));
		assertEquals("锐度：12", text(plain, R.id.article_like));
		// A row is reused only for an item of its own layout.
		assertSame(one, adapter.getView(1, one, parent));
		// When the offered one-image row is passed for the text item, the result has no
		// left_image, so a row of the other layout is not used for it.
		assertNull(adapter.getView(2, one, parent).findViewById(R.id.left_image));
	}

	@Test
	public void commentAndMessageAdaptersBindTheirRows() throws Exception {
		CommentsAdapter comments = new CommentsAdapter(activity);
		// The comments are parsed with ArticleParser.parseCommentList, as network answers are; the
		// first has one entry under commented, the second has commented null.
		comments.addData(ArticleParser.parseCommentList(new JSONObject("{\"page\":1,\"totalResult\":\"2\",\"list\":["
				+ "{\"qid\":\"7\",\"uid\":\"3\",\"uname\":\"ann\",\"avatar\":\"http://media.example/a/\",\"body\":\"好文\","
				+ "\"time\":\"" + SECONDS + "\",\"good\":\"4\",\"commented\":[{\"uname\":\"bob\",\"body\":\"同意\"}]},"
				+ "{\"qid\":\"8\",\"uid\":\"4\",\"uname\":\"cat\",\"avatar\":\"x\",\"body\":\"b\",\"time\":\"" + SECONDS
				+ "\",\"good\":\"0\",\"commented\":null}]}")).getList());
		View row = comments.getView(0, null, parent);
		assertEquals("ann", text(row, R.id.nick_name));
		assertEquals("好文", text(row, R.id.comment));
		// The quoted comment is shown as its uname and body joined by a full-width colon.
		assertEquals("bob：同意", text(row, R.id.commented));
		assertEquals("2015-03-04", text(row, R.id.comment_time));
		assertEquals("4", text(row, R.id.btn_good));
		// A click on btn_good raises the shown count on the same row from 4 to 5.
		row.findViewById(R.id.btn_good).performClick();
		assertEquals("5", text(row, R.id.btn_good));
		// Rebinding that row to the second comment hides commented, so a recycled row does not
		// keep the quote from the first comment when commented is null.
		assertEquals(View.GONE, comments.getView(1, row, parent).findViewById(R.id.commented).getVisibility());

		MessageAdapter messages = new MessageAdapter(activity);
		// Messages of type "3" and "1" differ only in type; the first row gets no reply button and
		// the second does.
		messages.addData(Arrays.asList(message("3"), message("1")));
		View noReply = messages.getView(0, null, parent);
		// up is shown behind a fixed label; the sender's name, the own comment and the date of the
		// SECONDS pubdate fill the other fields.
		assertEquals("回复我的评论：谢谢", text(noReply, R.id.comment));
		assertEquals("dan", text(noReply, R.id.user_name));
		assertEquals("我的评论", text(noReply, R.id.my_comment));
		assertEquals("2015-03-04", text(noReply, R.id.time));
		assertEquals(View.GONE, noReply.findViewById(R.id.btn_reply).getVisibility());
		// The row without a reply button is recycled here, so binding the type "1" message has to
		// set the button back to VISIBLE.
		View reply = messages.getView(1, noReply, parent);
		assertEquals(View.VISIBLE, reply.findViewById(R.id.btn_reply).getVisibility());
		// ShadowDialog records the latest dialog shown, which the reply click must make a showing
		// CommentDialog.
		reply.findViewById(R.id.btn_reply).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof CommentDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * Every message gets SECONDS as its pubdate and the same sender and text; only the type
	 * changes between calls.
	 */
	private static Message message(String type) {
		Message message = new Message();
		message.setLid("1");
		message.setAid("21");
		message.setPubdate(SECONDS);
		message.setUid("5");
		message.setAvatar("http://media.example/d/");
		message.setUp("谢谢");
		message.setType(type);
		message.setUname("dan");
		message.setOwn("我的评论");
		message.setQid("9");
		return message;
	}

	/**
	 * images goes into commentUrl and is also appended to the title, so each row can be told apart
	 * by title. shareUrl carries PUBDATE and sourceName "99", which the rows show as the time and
	 * the heat value.
	 */
	private static NewsItem newsItem(String images, String thumbnail, String keywords) {
		NewsItem item = new NewsItem();
		item.setContent("标题" + images);
		item.setShareUrl(PUBDATE);
		item.setThumbnail(thumbnail);
		item.setKeywords(keywords);
		item.setSourceName("99");
		item.setCommentUrl(images);
		item.setRelatedArticles(new ArrayList<ArticleTag>());
		return item;
	}

	@Test
	public void articleListAdapterShowsTheSectionOfEachArticle() {
		// Items: three images and no thumbnail; zero images with a thumbnail and keywords; zero
		// images with neither.
		ArticleListAdapter adapter = new ArticleListAdapter(new ArrayList<NewsItem>(Arrays.asList(
				newsItem("3", null, null), newsItem("0", "/t.jpg", "来源"), newsItem("0", null, null))), activity);
		View three = adapter.getView(0, null, parent);
		// This adapter uses one row holding all three sections; the three-image item shows
		// layout_image and hides the one-image section article_top_layout, whose fields carry no
		// suffix, while the _1 fields belong to layout_image.
		assertEquals(View.VISIBLE, three.findViewById(R.id.layout_image).getVisibility());
		assertEquals(View.GONE, three.findViewById(R.id.article_top_layout).getVisibility());
		assertEquals("标题3", text(three, R.id.article_title_1));
		// Without keywords the author falls back to a fixed name, and sourceName "99" is shown
		// with a degree sign.
		assertEquals("资讯站", text(three, R.id.author_name_1));
		assertEquals("2015-03-04", text(three, R.id.article_time_1));
		assertEquals("99℃", text(three, R.id.article_hot_1));

		View one = adapter.getView(1, null, parent);
		// A zero count with a thumbnail picks the one-image section, and keywords is shown as the
		// author.
		assertEquals(View.VISIBLE, one.findViewById(R.id.article_top_layout).getVisibility());
		assertEquals(View.GONE, one.findViewById(R.id.layout_image).getVisibility());
		assertEquals("标题0", text(one, R.id.article_title));
		assertEquals("来源", text(one, R.id.author_name));

		// The text row reuses the three-image row and switches its sections.
		View plain = adapter.getView(2, three, parent);
		// The _2 fields belong to the text section; without keywords its author is the app_name
		// string.
		assertEquals(View.VISIBLE, plain.findViewById(R.id.layout_text).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.layout_image).getVisibility());
		assertEquals(activity.getString(R.string.app_name), text(plain, R.id.author_name_2));
		assertEquals("99℃", text(plain, R.id.article_hot_2));

		// An article without an image count shows as text, also in the recycled one-image row.
		adapter.addArticles(new ArrayList<NewsItem>(Arrays.asList(newsItem(null, null, null))));
		// Position 3 is the item just passed to addArticles, so addArticles appends to the list;
		// the recycled row was showing article_top_layout before, and that section must be hidden
		// again.
		View none = adapter.getView(3, one, parent);
		assertEquals(View.VISIBLE, none.findViewById(R.id.layout_text).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.article_top_layout).getVisibility());
		// The title is "标题" + null from newsItem, so the text ends in "null".
		assertEquals("标题null", text(none, R.id.article_title_2));
	}

	/**
	 * Both callbacks write the same answer field, so a failed request leaves a CyanException where
	 * a test casts to a response type, and the test fails with a ClassCastException.
	 */
	private final CyanRequestListener listener = new CyanRequestListener() {
		@Override
		public void onRequestSucceeded(Object response) {
			answer = response;
		}

		@Override
		public void onRequestFailed(CyanException exception) {
			answer = exception;
		}
	};

	/**
	 * Runs the tasks queued on the main looper so that any pending listener callback runs, then
	 * returns the last stored result; if no callback has arrived yet, the previous call's result
	 * comes back.
	 */
	private Object answer() {
		shadowOf(Looper.getMainLooper()).idle();
		return answer;
	}

	@Test
	public void cyanCommentAdaptersBindCommentsAndLikeOnce() {
		CyanSdk sdk = CyanSdk.getInstance(activity);
		sdk.loadTopic("http://news.example/adapters-test", "t", "", "", 10, 5, "", "", 0, 0, listener);
		// The topic id from this response keys every later SDK call and both adapters.
		long topicId = ((TopicLoadResp) answer()).topic_id;
		// The first comment has spaces around it; the row later shows it without them.
		sdk.submitComment(topicId, " 第一条 ", 0, listener);
		long commentId = ((SubmitResp) answer()).id;
		sdk.submitComment(topicId, "回复", commentId, listener);
		// The reply's own response is consumed here, so the next answer() returns the comments
		// response.
		answer();
		sdk.getTopicComments(topicId, 10, 1, "", "", 0, 0, listener);
		// The adapter gets the top-level comments, the topic id and an empty NewsItem.
		CommentAdapter adapter = new CommentAdapter(activity, ((TopicCommentsResp) answer()).comments, topicId,
				new NewsItem());
		View row = adapter.getView(0, null, parent);
		assertEquals("第一条", text(row, R.id.full_comment));
		// comment_number counts the one reply and ding_count starts at zero; the time comes from
		// the SDK response, so it is only checked against a year-month-day hour:minute pattern.
		assertEquals("1", text(row, R.id.comment_number));
		assertEquals("0", text(row, R.id.ding_count));
		assertTrue(text(row, R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		// A tap on support_layout sends a like; once its callback has run, the count reads 1 and
		// the layout is disabled.
		row.findViewById(R.id.support_layout).performClick();
		answer();
		assertEquals("1", text(row, R.id.ding_count));
		assertFalse(row.findViewById(R.id.support_layout).isEnabled());
		// A new bind keeps the like this run made, and asks for no further bind.
		final int[] changes = new int[1];
		// Counts onChanged calls on this adapter; the rebind below must cause none.
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		View again = adapter.getView(0, null, parent);
		assertEquals(0, changes[0]);
		assertEquals("1", text(again, R.id.ding_count));
		assertFalse(again.findViewById(R.id.support_layout).isEnabled());
		// The comment row's tap starts CommentsActivity, passing the topic id as the long extra
		// topic_id.
		row.findViewById(R.id.comment_layout).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(topicId, started.getLongExtra("topic_id", 0));

		// Fetches the replies under the first comment, which hold the one reply sent above.
		sdk.getCommentReplies(topicId, commentId, 10, 1, listener);
		ChildCommentAdapter replies = new ChildCommentAdapter(activity, ((CommentReplyResp) answer()).comments,
				topicId);
		View reply = replies.getView(0, null, parent);
		assertEquals("回复", text(reply, R.id.full_comment));
		assertEquals("0", text(reply, R.id.ding_count));
		reply.findViewById(R.id.support_layout).performClick();
		answer();
		assertEquals("1", text(reply, R.id.ding_count));
		// The like is also stored in MyApplication as the value 1 under the reply's comment_id.
		assertEquals(1, MyApplication.getInstance().getIntValue(replies.getComment(0).comment_id));
		// a like the comment service refuses (no such topic) says so
		new ChildCommentAdapter(activity, replies.comments, 0).getView(0, null, parent)
				.findViewById(R.id.support_layout).performClick();
		// This adapter reuses the same reply list with topic id 0; its like request fails, and the
		// failure is shown as a toast.
		answer();
		assertEquals("点赞失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imagePagerTapClosesThePreviewButNotTheArticleGallery() {
		ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class,
				new Intent().putExtra("image_urls", new String[] {"/a.jpg", "http://media.example/b.jpg"})).setup().get();
		ViewPager pager = (ViewPager) preview.findViewById(R.id.img_viewpager);
		assertEquals(2, pager.getAdapter().getCount());
		View page = pager.getChildAt(0);
		long time = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap; idling the looper for a
		// second lets any delayed handling run before isFinishing is checked.
		page.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
		page.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(preview.isFinishing());

		ImageView image = new ImageView(activity);
		// The pager adapter is built here with true and a single ImageView; after instantiateItem,
		// a click on that image leaves the host activity open.
		new ImagePagerAdapter(activity, Collections.singletonList(image), true).instantiateItem(parent, 0);
		image.performClick();
		assertFalse(activity.isFinishing());
	}
}
