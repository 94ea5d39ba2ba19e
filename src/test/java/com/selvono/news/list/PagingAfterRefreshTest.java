package com.selvono.news.list;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.AbsListView;

import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.model.NewsItem;
import com.selvono.news.ui.activity.MainActivity;
import com.selvono.news.view.LoadMoreListView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 单机 tab: after a refresh, paging past the id batches starts again at page 1. */
@RunWith(RobolectricTestRunner.class)
public class PagingAfterRefreshTest {

	@Test
	public void refreshRestartsTheNumberedPages() throws Exception {
		TestUtil.startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.main_content);
		TestUtil.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
		pager.setCurrentItem(3);
		final NewsFragment tab = (NewsFragment) pager.getAdapter().instantiateItem(pager, 3);
		TestUtil.idleUntil(() -> tab.adapter != null && tab.adapter.getCount() >= 10);

		List<String> firstPage = pageAfterBatches(tab);
		loadMore(tab);
		assertEquals(2, tab.pageIndex);

		final Object before = tab.adapter;
		Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
		handler.setAccessible(true);
		((PtrHandler) handler.get(tab.refreshLayout)).onRefreshBegin(tab.refreshLayout);
		TestUtil.idleUntil(() -> tab.adapter != before && tab.adapter.getCount() >= 10);

		assertEquals(firstPage, pageAfterBatches(tab));
	}

	/** Loads more until every id batch is used, then once more: the titles of that first numbered page. */
	private static List<String> pageAfterBatches(NewsFragment tab) {
		while (tab.batch1.size() + tab.batch2.size() + tab.batch3.size() + tab.batch4.size()
				+ tab.batch5.size() + tab.batch6.size() + tab.batch7.size() > 0) {
			loadMore(tab);
		}
		loadMore(tab);
		List<String> titles = new ArrayList<String>();
		for (NewsItem item : tab.loadedPage) {
			titles.add(item.getContent());
		}
		assertEquals(10, titles.size());
		return titles;
	}

	/** Scrolls the list to its last row and lets go, as a finger does, and waits for the new rows. */
	private static void loadMore(final NewsFragment tab) {
		final int shown = tab.adapter.getCount();
		LoadMoreListView list = tab.listView;
		for (int k = 0; k < 1000 && list.getLastVisiblePosition() < list.getCount() - 1; k++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestUtil.idleUntil(() -> tab.adapter.getCount() > shown);
	}
}
