/*
 * Opens every activity the app's package declares under Robolectric, each with the extras its
 * starters put, and checks that each one gets a decor view. The news server is started first, and
 * one image article is fetched from its list API and reused by the screens that take an article.
 * The comments screen also needs a live Cyan topic, which commentOf creates and leaves in the
 * topic field. Failures are collected rather than thrown at once, so one run reports every screen
 * that fails, and the test fails at the end if any did.
 */
package com.selvono.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.selvono.news.model.NewsItem;
import com.selvono.news.net.ArticleJsonParser;
import com.selvono.news.net.HttpClient;
import com.selvono.news.ui.activity.EnterActivity;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {

	/**
	 * The last TopicLoadResp delivered to commentOf's listener. The comments-screen branch reads
	 * topic_id from it, so commentOf must run before that read.
	 */
	private TopicLoadResp topic;

	@Test
	@SuppressWarnings("unchecked")
	public void everyDeclaredActivityOpens() throws Exception {
		TestUtil.startServer();
		ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo("com.selvono.news", PackageManager.GET_ACTIVITIES).activities;
		// An image article of the server, as the tab lists parse it.
		NewsItem article = ArticleJsonParser.parseArticleList(HttpClient.post(
				"http://news.example/api.php?/list/arclist/", "data={\"id2\":4}")).get(0);
		String aurl = "http://sample.example/a/4.html";
		StringBuilder failures = new StringBuilder();
		for (ActivityInfo info : activities) {
			// The cast is unchecked, hence the suppression on the method.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
			// The extras each screen's starters put (MainTools, the list and comment listeners).
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
			// This branch is the ui.activity screen. The unqualified CommentsActivity,
			// ImgsDetailActivity and ImgsCommentActivity further down resolve to classes in this
			// test's own package, com.selvono.news.
			if (type == com.selvono.news.ui.activity.CommentsActivity.class) {
				intent.putExtra("detail_aid", 4).putExtra("isWrite", false);
			} else if (type == EnterActivity.class) {
				intent.putExtra("enter_type", EnterActivity.TYPE_NORMAL);
			} else if (type == com.selvono.news.ui.activity.NewsDetailActivity.class
					|| type == com.selvono.news.ui.activity.ImageDetailActivity.class) {
				intent.putExtra("aurl", aurl).putExtra("aid", 4).putExtra("iscollect", false);
			} else if (type == com.selvono.news.ui.activity.ImagePreviewActivity.class) {
				intent.putExtra("image_urls", new String[] {"http://content.portal.example/uploads/allimg/4_1.jpg"});
			} else if (type == com.selvono.news.ui.activity.ResetPwdActivity.class) {
				intent.putExtra("mobile", "13900000001").putExtra("code", "1234");
			} else if (type == com.selvono.news.ui.activity.UserProtocolActivity.class) {
				intent.putExtra("protocol_url", "http://app.newsapp.example/m/member/1.html");
			} else if (type == com.selvono.news.ui.activity.WebViewActivity.class) {
				intent.putExtra("web_url", aurl);
			} else if (type == ImgsDetailActivity.class) {
				intent.putExtra("news", article);
			} else if (type == ImgsCommentActivity.class) {
				intent.putExtra("article_comment", article).putExtra("want_talk", false);
			} else if (type == CommentsActivity.class) {
				Comment comment = commentOf(article);
				intent.putExtra("comment", comment).putExtra("article", article)
						.putExtra("topic_id", topic.topic_id).putExtra("toChild", true);
			}
			try {
				// setup runs create, start, postCreate, resume and visible, so a crash in any of
				// these lifecycle steps lands in the catch below.
				Activity activity = Robolectric.buildActivity(type, intent).setup().get();
				assertNotNull(activity.getWindow().getDecorView());
			} catch (Throwable t) {
				failures.append(info.name).append(": ").append(t).append('\n');
				t.printStackTrace();
			}
		}
		// Keeps the test from passing with no failures only because the package listed few or no
		// activities.
		assertTrue(activities.length >= 25);
		if (failures.length() > 0) {
			throw new AssertionError(failures.toString());
		}
	}

	/** A comment on the article's Cyan topic, keyed as ImgsCommentActivity keys it. */
	private Comment commentOf(NewsItem article) {
		final CyanSdk sdk = CyanSdk.getInstance(RuntimeEnvironment.getApplication());
		final CyanRequestListener loaded = new CyanRequestListener() {
			@Override
			public void onRequestSucceeded(Object response) {
				if (response instanceof TopicLoadResp) {
					topic = (TopicLoadResp) response;
				}
			}

			@Override
			public void onRequestFailed(CyanException exception) {
				throw new AssertionError(exception);
			}
		};
		// The load returns at once and its result arrives through the listener. The main looper is
		// therefore idled until topic is set, and a failed request throws from the listener.
		sdk.loadTopic(article.getPublishTime(), " ", article.getContent(), null, 20, 0, null, "", 0, 5, loaded);
		TestUtil.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return topic != null;
			}
		});
		// topic is cleared after the submit so that the next wait passes only on a reload whose
		// topic holds at least one comment.
		sdk.submitComment(topic.topic_id, "第一条评论", 0, loaded);
		topic = null;
		sdk.loadTopic(article.getPublishTime(), " ", article.getContent(), null, 20, 0, null, "", 0, 5, loaded);
		TestUtil.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return topic != null && topic.comments.size() > 0;
			}
		});
		return topic.comments.get(0);
	}
}
