package com.selvono.news.list;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;

import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.adapter.ArticleListAdapter;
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

/** Every tab: after a refresh, paging past the id batches starts again at page 1. */
@RunWith(RobolectricTestRunner.class)
public class PagingAfterRefreshTest {

	/** The counter each tab's load more numbers its pages with, in tab order (推荐 手游 网游 单机 主机). */
	private static final String[] PAGE_COUNTERS = {"pageIndex", "pageCount", "pageCount", "pageIndex", "pageNumber"};

	@Test
	public void refreshRestartsTheNumberedPages() throws Exception {
		TestUtil.startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.main_content);
		TestUtil.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
		Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
		handler.setAccessible(true);
		for (int index = 0; index < PAGE_COUNTERS.length; index++) {
			String counter = PAGE_COUNTERS[index];
			pager.setCurrentItem(index);
			final Object tab = pager.getAdapter().instantiateItem(pager, index);
			TestUtil.idleUntil(() -> field(tab, "adapter") != null && adapter(tab).getCount() >= 10);

			List<String> firstPage = nextNumberedPage(tab, counter);
			loadMore(tab);
			assertEquals(counter, 2, field(tab, counter));

			final Object before = field(tab, "adapter");
			PtrFrameLayout refreshLayout = (PtrFrameLayout) field(tab, "refreshLayout");
			((PtrHandler) handler.get(refreshLayout)).onRefreshBegin(refreshLayout);
			TestUtil.idleUntil(() -> field(tab, "adapter") != before && adapter(tab).getCount() >= 10);

			assertEquals(counter, firstPage, nextNumberedPage(tab, counter));
		}
	}

	/** A load more that ends after the pager dropped the tab's view is let go. */
	@Test
	public void loadMoreEndingAfterTheViewIsGone() throws Exception {
		TestUtil.startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewPager pager = (ViewPager) main.findViewById(R.id.main_content);
		TestUtil.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
		Field loading = LoadMoreListView.class.getSuperclass().getDeclaredField("loading");
		loading.setAccessible(true);
		for (int index = 0; index < PAGE_COUNTERS.length; index++) {
			pager.setCurrentItem(index);
			final Object tab = pager.getAdapter().instantiateItem(pager, index);
			TestUtil.idleUntil(() -> field(tab, "adapter") != null && adapter(tab).getCount() >= 10);
			final LoadMoreListView list = scrollToEnd(tab);
			main.getSupportFragmentManager().beginTransaction().detach((Fragment) tab).commitNow();
			TestUtil.idleUntil(() -> !loading.getBoolean(list));
		}
	}

	/** Loads more until the page counter moves, past any id batches left: the titles that page added. */
	private static List<String> nextNumberedPage(Object tab, String counter) throws Exception {
		Object start = field(tab, counter);
		int shown;
		do {
			shown = adapter(tab).getCount();
			loadMore(tab);
		} while (field(tab, counter).equals(start));
		List<String> titles = new ArrayList<String>();
		for (int i = shown; i < adapter(tab).getCount(); i++) {
			titles.add(adapter(tab).getArticle(i).getContent());
		}
		assertEquals(10, titles.size());
		return titles;
	}

	/** Scrolls the list to its last row and lets go, as a finger does, and waits for the new rows. */
	private static void loadMore(final Object tab) throws Exception {
		final int shown = adapter(tab).getCount();
		scrollToEnd(tab);
		TestUtil.idleUntil(() -> adapter(tab).getCount() > shown);
	}

	private static LoadMoreListView scrollToEnd(Object tab) throws Exception {
		LoadMoreListView list = (LoadMoreListView) field(tab, "listView");
		for (int k = 0; k < 1000 && list.getLastVisiblePosition() < list.getCount() - 1; k++) {
			list.scrollListBy(list.getHeight() / 2);
		}
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		return list;
	}

	private static ArticleListAdapter adapter(Object tab) throws Exception {
		return (ArticleListAdapter) field(tab, "adapter");
	}

	/** A field of the list fragment that the tab's fragment extends. */
	private static Object field(Object tab, String name) throws Exception {
		Field field = tab.getClass().getSuperclass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(tab);
	}
}
