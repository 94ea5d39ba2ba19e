/*
 * Tests of the collection screen against the test server. A fresh user made with Menu.newPhone and
 * Menu.login follows articles through ApiClient2, then the screen is opened from the side menu.
 * Its list is then paged, refreshed and clicked, or started offline and reloaded.
 */
package com.selvono.news.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.model.Article;
import com.selvono.news.ui.activity.CollectionActivity;
import com.selvono.news.ui.activity.ImageDetailActivity;
import com.selvono.news.ui.activity.NewsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	/**
	 * Sends one follow request for the logged-in user and waits for the answer through Menu.call.
	 */
	private static void follow(int aid) {
		Menu.call(handler -> ApiClient2.follow(aid, "follow", handler));
	}

	/**
	 * Reads the item at a list position. Position 0 holds no article here: with 101–124 followed
	 * and shown newest first, position 1 is 124 and position 21 is 104.
	 */
	private static String aid(ListView list, int position) {
		return ((Article) list.getItemAtPosition(position)).getAid();
	}

	@Test
	public void myCollectionPagesRefreshesAndOpensArticles() {
		Menu.login(Menu.newPhone());
		// 24 follows make page one hold 20 rows, and scrolling to the end loads the remaining 4.
		for (int aid = 101; aid <= 124; aid++) {
			follow(aid);
		}
		CollectionActivity screen = Menu.open(R.id.my_collection);
		ListView list = screen.findViewById(R.id.listview);
		TestUtil.idleUntil(() -> Menu.rows(list) == 20);
		assertEquals("124", aid(list, 1));
		Menu.scrollToEnd(list);
		TestUtil.idleUntil(() -> Menu.rows(list) == 24);
		// page 3 is empty: no more, and the page number goes back to 2
		Menu.scrollToEnd(list);
		TestUtil.idleUntil(() -> "没有更多了!".equals(Menu.toast()));

		// Following 125 makes it the newest, so after the pull to refresh it sits at position 1
		// and page one again holds 20 rows.
		follow(125);
		Menu.pullToRefresh(list);
		TestUtil.idleUntil(() -> "125".equals(aid(list, 1)));
		assertEquals(20, Menu.rows(list));
		// after the refresh the next page is 2 again, read from its unexpired cache
		Menu.scrollToEnd(list);
		TestUtil.idleUntil(() -> Menu.rows(list) == 24);
		// Refreshed page one holds 125 down to 106. Page two comes from its cache as 104 down to
		// 101, so 105 shows on neither page and position 21 is 104.
		assertEquals("104", aid(list, 21));

		// Row 1 (article 125) must open NewsDetailActivity with aid 125 and iscollect set. Row 2
		// must open ImageDetailActivity.
		list.performItemClick(null, 1, 0);
		Intent opened = Menu.started(screen);
		assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(125, opened.getIntExtra("aid", 0));
		assertTrue(opened.getBooleanExtra("iscollect", false));
		list.performItemClick(null, 2, 0);
		assertEquals(ImageDetailActivity.class.getName(), Menu.started(screen).getComponent().getClassName());
	}

	@Test
	public void emptyCollectionShowsTipAndOfflineReadsCacheOrOffersReload() {
		Menu.login(Menu.newPhone());
		CollectionActivity screen = Menu.open(R.id.my_collection);
		// A new user who follows nothing gets the empty-collection tip.
		TestUtil.idleUntil(() -> screen.findViewById(R.id.txt_collection_tip).isShown());

		follow(7);
		Menu.offline(true);
		CollectionActivity offline = Robolectric.buildActivity(CollectionActivity.class).setup().get();
		// Started offline, the screen must offer the reload button. Once the network is back,
		// reload loads the single followed article.
		TestUtil.idleUntil(() -> offline.findViewById(R.id.btn_reload).isShown());
		Menu.offline(false);
		offline.findViewById(R.id.btn_reload).performClick();
		ListView list = offline.findViewById(R.id.listview);
		TestUtil.idleUntil(() -> list.isShown() && Menu.rows(list) == 1);

		// page 1 is now cached: offline it is read from there
		Menu.offline(true);
		ListView cached = Robolectric.buildActivity(CollectionActivity.class).setup().get().findViewById(R.id.listview);
		TestUtil.idleUntil(() -> cached.isShown() && Menu.rows(cached) == 1);
		// The cached page one gives article 7 at position 1, as the online load did.
		assertEquals("7", aid(cached, 1));
	}
}
