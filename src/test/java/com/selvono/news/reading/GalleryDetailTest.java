/*
 * Tests ImageDetailActivity, the gallery screen, opened through MainTools.showImgsDetail with an
 * Article whose lid is "5". loaded() waits until the MultiStateView shows content. The tests then
 * check the pager's counter and captions, slide parsing, the error and reload path, collecting and
 * sharing, the comment buttons, and the swipe back.
 */
package com.selvono.news.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.model.Article;
import com.selvono.news.model.DetailsList;
import com.selvono.news.ui.activity.CommentsActivity;
import com.selvono.news.ui.activity.EnterActivity;
import com.selvono.news.ui.activity.ImageDetailActivity;
import com.selvono.news.ui.widgets.MainTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryDetailTest {

	/** Opens the image article (lid "5") as a row of the search or collection list does. */
	private static ImageDetailActivity open(int aid) {
		Article article = new Article();
		article.setAid(String.valueOf(aid));
		// The lid "5" is set along with aid and arcurl, while the article tests set only aid and
		// arcurl.
		article.setLid("5");
		article.setArcurl("http://sample.example/a/" + aid + ".html");
		return Reading.open(from -> MainTools.showImgsDetail(from, article));
	}

	private static void loaded(ImageDetailActivity activity) {
		// State 0 is the content child; the gallery data arrives after setup returns.
		TestUtil.idleUntil(() -> Reading.state(activity) == 0);
	}

	@Test
	public void galleryPagesCounterAndTexts() {
		ImageDetailActivity activity = open(8);
		loaded(activity);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.img_viewpager);
		// Four images. Both counters are 1-based, so pager index 2 reads 3/4 and 第3张，共4张.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("1/4", Reading.text(activity, R.id.page_size));
		assertEquals("推荐图集第8篇", Reading.text(activity, R.id.main_title));
		// Only the time's shape is checked, four-digit year through seconds, not its value.
		assertTrue(Reading.text(activity, R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("第1张，共4张", Reading.text(activity, R.id.from));
		pager.setCurrentItem(2);
		assertEquals("3/4", Reading.text(activity, R.id.page_size));
		assertEquals("第3张，共4张", Reading.text(activity, R.id.from));
	}

	@Test
	public void slidesWithAFullImageAddressKeepIt() {
		// An anonymous subclass gives the test a way to call parseSlides on two swiper-slide divs.
		DetailsList slides = new ImageDetailActivity() {
			DetailsList parse(String html) {
				return parseSlides(html);
			}
		}.parse("<div class=\"swiper-slide\" style=\"background:url('http://media.example/a.jpg')\"></div>"
				+ "<div class=\"swiper-slide\" style=\"background:url('/uploads/b.jpg')\"></div>");
		// The url inside each div's background style is kept exactly as written: the full http
		// address and the relative /uploads path alike.
		assertEquals("http://media.example/a.jpg", slides.getList().get(0).getImage_url());
		assertEquals("/uploads/b.jpg", slides.getList().get(1).getImage_url());
	}

	@Test
	public void failedLoadShowsErrorStateAndReloadLoadsTheGallery() {
		// Starts offline so the load fails into state 1, then restores the network before tapping
		// reload.
		NetworkInfo online = Reading.setNetwork(null);
		ImageDetailActivity activity = open(16);
		TestUtil.idleUntil(() -> Reading.state(activity) == 1);
		Reading.setNetwork(online);
		Reading.click(activity.findViewById(R.id.multiStateView).findViewById(R.id.btn_reload));
		loaded(activity);
		assertEquals("1/4", Reading.text(activity, R.id.page_size));
	}

	@Test
	public void likeCollectsAndShareSends() throws Exception {
		Reading.login();
		ImageDetailActivity activity = open(20);
		loaded(activity);
		ImageView like = (ImageView) activity.findViewById(R.id.like);
		// This screen uses the white favourite drawables. The server's collection list shows aid
		// 20 after the first tap, and the icon turns back after the second.
		Reading.click(activity, R.id.like_layout);
		TestUtil.idleUntil(() -> activity.collected);
		assertEquals(R.drawable.news_btn_fav_whitepress, shadowOf(like.getDrawable()).getCreatedFromResId());
		assertEquals("20", Reading.call(h -> ApiClient2.getCollectionList(1, 20, h))
				.getJSONArray("rows").getJSONObject(0).getString("aid"));
		Reading.click(activity, R.id.like_layout);
		TestUtil.idleUntil(() -> !activity.collected);
		assertEquals(R.drawable.news_btn_fav_white, shadowOf(like.getDrawable()).getCreatedFromResId());

		Reading.click(activity, R.id.share_layout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The QZone image in the share dialog shows the same success toast as the article screen.
		Reading.click(dialog.findViewById(R.id.qzone_share_img));
		assertEquals("分享成功!", Reading.toast());
	}

	@Test
	public void commentButtonsOpenTheComments() {
		ImageDetailActivity activity = open(24);
		loaded(activity);
		// While logged out, talk_layout starts EnterActivity with enter_type "two".
		Reading.click(activity, R.id.talk_layout);
		Intent enter = shadowOf(activity).getNextStartedActivity();
		assertEquals(EnterActivity.class.getName(), enter.getComponent().getClassName());
		assertEquals("two", enter.getStringExtra("enter_type"));

		// comment_layout starts CommentsActivity for aid 24 with isWrite false, even while logged
		// out.
		Reading.click(activity, R.id.comment_layout);
		Intent read = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), read.getComponent().getClassName());
		assertEquals(24, read.getIntExtra("detail_aid", 0));
		assertEquals(false, read.getBooleanExtra("isWrite", true));

		Reading.login();
		// Once logged in, talk_layout starts CommentsActivity with isWrite true, which opens the
		// comment dialog there.
		Reading.click(activity, R.id.talk_layout);
		Intent write = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentsActivity.class.getName(), write.getComponent().getClassName());
		assertEquals(true, write.getBooleanExtra("isWrite", false));
	}

	@Test
	public void swipeFromTheLeftEdgeOnTheFirstImageGoesBack() {
		ImageDetailActivity activity = open(28);
		loaded(activity);
		long time = SystemClock.uptimeMillis();
		// Down at x 5 at the left edge, with the pager on its first image, then five 60 px moves
		// to x 305, then up. This 300 px rightward drag finishes the activity.
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 300, 0));
		for (int step = 1; step <= 5; step++) {
			activity.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, 5 + step * 60, 300, 0));
		}
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 305, 300, 0));
		assertTrue(activity.isFinishing());
	}
}
