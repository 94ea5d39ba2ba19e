/*
 * Drives the app's two list widgets with synthetic finger drags in a Robolectric activity and
 * counts the listener calls. show fills a list with plain text rows, puts it in the activity's
 * window, lays it out and switches the window to touch mode. drag then sends a down, ten moves and
 * an up, and lets the main looper run on. calls holds the counters the listeners bump: index 0
 * counts load more or refresh, and index 1 counts the refresh list's load more.
 */
package com.selvono.news.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvono.news.ui.widgets.listview.RefreshListView;
import com.selvono.news.view.LoadMoreListView;
import com.selvono.news.view.LoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * JUnit makes a new instance for each test, so the activity and both counters start fresh
	 * every time.
	 */
	private final int[] calls = new int[2];

	/** Shows the list with rows rows in the activity's window. */
	private <T extends ListView> T show(T list, int rows) {
		String[] items = new String[rows];
		for (int i = 0; i < rows; i++) {
			items[i] = "row " + i;
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		activity.setContentView(list);
		// Running the main looper lets the list measure, lay out and create its row views before
		// any touch arrives.
		shadowOf(Looper.getMainLooper()).idle();
		// A finger on a touch screen puts the window in touch mode; dispatched events alone do not.
		try {
			Method ensureTouchMode = ViewRootImpl.class.getDeclaredMethod("ensureTouchMode", boolean.class);
			ensureTouchMode.setAccessible(true);
			ensureTouchMode.invoke(list.getViewRootImpl(), true);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	/** A finger drag over the view from fromY to toY (starting on a row), then the list settles. */
	private static void drag(View view, float fromY, float toY) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int step = 1; step <= 10; step++) {
			// Moves advance in even tenths: from 300 to 200, step 5 is at y 250 and step 10 at
			// 200, a finger moving up by 100 px.
			float y = fromY + (toY - fromY) * step / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 50, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 600, MotionEvent.ACTION_UP, 50, toY, 0));
		// Two seconds of looper time let any fling or header animation started by the up finish
		// before the assertions run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void loadMoreFiresOnceAtTheEndAndAgainAfterEachCompletionName() {
		LoadMoreListView list = show(new LoadMoreListView(activity), 20);
		list.setOnLoadMoreListener(new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				calls[0]++;
			}
		});
		drag(list, 300, 200);
		assertEquals("a scroll that ends before the last row loads nothing", 0, calls[0]);
		// Jumping to the last row makes the next drag end at the end of the list.
		list.setSelection(19);
		drag(list, 300, 200);
		drag(list, 300, 200);
		assertEquals("a second scroll while loading does not load again", 1, calls[0]);
		// Each of finishLoading, onLoadComplete and loadMoreComplete must re-arm loading on its
		// own, so they are checked one after another.
		list.finishLoading();
		drag(list, 300, 200);
		assertEquals(2, calls[0]);
		list.onLoadComplete();
		drag(list, 300, 200);
		assertEquals(3, calls[0]);
		list.loadMoreComplete();
		drag(list, 300, 200);
		assertEquals(4, calls[0]);
	}

	@Test
	public void refreshListViewRefreshesPastThePullThresholdAndLoadsMoreFromItsFooter() {
		RefreshListView list = show(new RefreshListView(activity), 20);
		list.setAutoLoadEnable(true);
		list.setXListViewListener(new RefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				calls[0]++;
			}

			@Override
			public void onLoadMore() {
				calls[1]++;
			}
		});
		// The header and footer sit at the adapter's first and last positions; fetching them here
		// gives the views whose height and clicks are checked below.
		View header = list.getAdapter().getView(0, null, list);
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);

		// A 50 px pull stays under the refresh threshold, while the 300 px pull below passes it.
		drag(list, 30, 80);
		assertEquals("a short pull goes back without refreshing", 0, calls[0]);
		assertEquals(0, header.getHeight());
		drag(list, 30, 330);
		assertEquals(1, calls[0]);
		assertTrue("the header stays open while refreshing", header.getHeight() > 0);
		drag(list, 80, 380);
		footer.performClick();
		assertEquals("no second refresh and no load more while refreshing", 1, calls[0]);
		assertEquals(0, calls[1]);
		// Idling lets the header finish closing before its height is checked.
		list.stopRefresh();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, header.getHeight());

		// With the refresh stopped, the footer click may now load more.
		footer.performClick();
		footer.performClick();
		assertEquals("the footer loads more once until stopLoadMore", 1, calls[1]);
		list.stopLoadMore();
		footer.performClick();
		assertEquals(2, calls[1]);
		list.stopLoadMore();
		drag(list, 300, 200);
		assertEquals("with auto load only a scroll ending at the last row loads more", 2, calls[1]);
		list.setSelection(list.getCount() - 1);
		drag(list, 300, 200);
		assertEquals(3, calls[1]);
	}
}
