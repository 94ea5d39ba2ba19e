/*
 * Checks two custom widgets as the app's layouts inflate them. For five layouts, MultiStateView
 * must have four children, with a reload button in the view for state 1. setViewState must leave
 * only the child at the state's index visible and the rest gone. In the detail layout,
 * MyScrollView must place its second child one container height down and scroll there and back
 * when asked. drawFrames draws the frames by hand to let that scroll run.
 */
package com.selvono.news.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.selvono.news.R;
import com.selvono.news.ui.widgets.MultiStateView;
import com.selvono.news.ui.widgets.MyScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void eachLayoutsStateViewShowsOneStateAtATimeWithReloadInTheErrorState() {
		int[] layouts = {R.layout.activity_collection, R.layout.activity_message, R.layout.activity_search,
				R.layout.activity_detail, R.layout.activity_imgs_detail};
		for (int layout : layouts) {
			View root = LayoutInflater.from(activity).inflate(layout, null);
			MultiStateView stateView = (MultiStateView) root.findViewById(R.id.multiStateView);
			String name = activity.getResources().getResourceEntryName(layout);
			// The layout's resource name goes into every failure message, so a failure tells which
			// layout broke.
			assertEquals(name, 4, stateView.getChildCount());
			assertNotNull(name, stateView.getView(1).findViewById(R.id.btn_reload));
			assertShown(name, stateView, 0);
			// This order starts and ends at state 0 and visits each state once, so every state is
			// both entered and left.
			for (int state : new int[] {3, 1, 2, 0}) {
				stateView.setViewState(state);
				assertShown(name, stateView, state);
			}
		}
	}

	private static void assertShown(String layout, MultiStateView stateView, int state) {
		for (int i = 0; i < 4; i++) {
			// Hidden children must be GONE, not just INVISIBLE.
			assertEquals(layout + " state " + state + " child " + i, i == state ? View.VISIBLE : View.GONE,
					stateView.getChildAt(i).getVisibility());
		}
	}

	@Test
	public void detailContainerScrollsBetweenArticleAndComments() {
		View root = LayoutInflater.from(activity).inflate(R.layout.activity_detail, null);
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		MyScrollView container = (MyScrollView) root.findViewById(R.id.container);
		// The container has a height only after the window is laid out, which the idle above
		// brings about.
		int height = container.getHeight();
		assertTrue(height > 0);
		// The second child begins exactly one container height down, so scrolling by that height
		// shows it in full.
		assertEquals(height, container.getChildAt(1).getTop());
		container.scrollToSecondView();
		drawFrames(root);
		assertEquals(height, container.getScrollY());
		container.scrollToFirstView();
		drawFrames(root);
		assertEquals(0, container.getScrollY());
	}

	/** A second of screen frames: the scroll advances as the window draws (Robolectric draws none). */
	private static void drawFrames(View root) {
		// The canvas matches the root's size; nothing drawn on it is checked, because the drawing
		// only drives the scroll.
		Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
		// Sixty frames of 17 ms each cover 1020 ms of animation time.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
			root.draw(canvas);
		}
	}
}
