package com.selvono.news.old;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvono.news.ImgsCommentActivity;
import com.selvono.news.ImgsDetailActivity;
import com.selvono.news.R;
import com.selvono.news.model.NewsItem;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.WeakHashMap;

/** Opens the old article screens the way a tab row and the article page do. */
final class OldScreens {
	private static int articles;
	private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<Activity, ActivityController<?>>();

	private OldScreens() {
	}

	/** An image article with a topic url no other test uses (the Cyan stand-in keeps its topics). */
	static NewsItem article() {
		NewsItem news = new NewsItem();
		news.setPublishTime("p9-" + (++articles) + "-" + System.nanoTime());
		news.setContent("图集 " + news.getPublishTime());
		news.setPhotoUrl("http://sample.example/m/1.html");
		news.setTitle("5");
		news.setCommentUrl("3");
		return news;
	}

	/**
	 * Comments other readers left on the article's topic: count comments, then replies to the
	 * newest of them, sent at least a millisecond apart.
	 */
	static void seed(NewsItem news, int count, int replies) throws InterruptedException {
		final long[] answer = new long[1];
		CyanSdk sdk = CyanSdk.getInstance(RuntimeEnvironment.getApplication());
		sdk.loadTopic(news.getPublishTime(), " ", news.getContent(), null, 0, 0, null, "", 0, 5, new Answer() {
			@Override
			public void onRequestSucceeded(Object response) {
				answer[0] = ((TopicLoadResp) response).topic_id;
			}
		});
		idle();
		long topic = answer[0];
		long newest = 0;
		for (int i = 1; i <= count + replies; i++) {
			Thread.sleep(2);
			sdk.submitComment(topic, (i <= count ? "评论" : "回复") + i, i <= count ? 0 : newest, new Answer() {
				@Override
				public void onRequestSucceeded(Object response) {
					answer[0] = ((SubmitResp) response).id;
				}
			});
			idle();
			if (i <= count) {
				newest = answer[0];
			}
		}
	}

	private abstract static class Answer implements CyanRequestListener {
		@Override
		public void onRequestFailed(CyanException exception) {
			throw new AssertionError(exception.error_msg);
		}
	}

	/** The article page as a tab row opens it. */
	static ImgsDetailActivity detail(NewsItem news) {
		return build(ImgsDetailActivity.class, new Intent().putExtra("news", news));
	}

	/** Clicks a view of the screen and builds the screen it starts. */
	static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
		from.findViewById(viewId).performClick();
		return next(from, type);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!type.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent());
		}
		return build(type, intent);
	}

	private static <T extends Activity> T build(Class<T> type, Intent intent) {
		ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
		controllers.put(started.get(), started);
		idle();
		return started.get();
	}

	/** The screen comes back to the front, as after Back on a screen it started. */
	static void returnTo(Activity screen) {
		controllers.get(screen).pause().stop().restart().start().resume();
		idle();
	}

	static ImgsCommentActivity comments(NewsItem news, boolean write) {
		return open(detail(news), write ? R.id.write_content : R.id.action_view_comment, ImgsCommentActivity.class);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Text of the latest toast, also of the app's custom toast views. */
	static String toast() {
		View view = ShadowToast.getLatestToast().getView();
		if (view != null && view.findViewById(R.id.txt_toast) != null) {
			return text(view, R.id.txt_toast);
		}
		return ShadowToast.getTextOfLatestToast();
	}
}
