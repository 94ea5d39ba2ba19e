/*
 * Exercises the search screen opened from the home screen's search button. It covers suggestions
 * for a typed prefix, the toast for an empty query, result paging with a load-more that first
 * fails on the network and then succeeds, and a fresh search from the keyboard. Clicking a gallery
 * row opens the image page, and clicking a news row opens the web view with the article url.
 */
package com.selvono.news.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.model.Article;
import com.selvono.news.ui.activity.ImageDetailActivity;
import com.selvono.news.ui.activity.SearchActivity;
import com.selvono.news.ui.activity.WebViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void searchFromHomeSuggestsPagesAndOpensArticles() throws Exception {
		SearchActivity search = Menu.open(R.id.btn_search);
		AutoCompleteTextView box = search.findViewById(R.id.title_bar);
		ListView list = search.findViewById(R.id.listview);

		box.setText("彩虹");
		// Typing alone fills the box's suggestion adapter, and six entries come back for this
		// prefix.
		TestUtil.idleUntil(() -> box.getAdapter().getCount() == 6);
		assertEquals("彩虹六号:围剿", box.getAdapter().getItem(0));

		box.setText("");
		Menu.click(search.findViewById(R.id.btn_search));
		assertEquals("请输入搜索内容！", Menu.toast());

		box.setText("单机图集");
		Menu.click(search.findViewById(R.id.btn_search));
		TestUtil.idleUntil(() -> Menu.rows(list) == 10);
		// a load-more that fails on the network (nothing answers on port 1) leaves page 2 to the next one
		AsyncHttpClient down = new AsyncHttpClient(1);
		// No retries and a one-second timeout make the failing request end quickly.
		down.setMaxRetriesAndTimeout(0, 1000);
		ApiClient.saveClient(down);
		Menu.scrollToEnd(list);
		// Child 0 of the last adapter row is the loading view, and its turning GONE marks the
		// failed request as finished.
		View loading = ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		TestUtil.idleUntil(() -> loading.getVisibility() == View.GONE);
		// Once the client is cleared, the next scroll to the end loads page 2, taking 10 rows to
		// 20.
		ApiClient.saveClient(null);
		Menu.scrollToEnd(list);
		TestUtil.idleUntil(() -> Menu.rows(list) == 20);
		JSONObject second = Menu.call(h -> ApiClient2.search("单机图集", 2, h));
		// Row 10 must be the first row the API itself returns for page 2, so the failed attempt
		// neither skipped nor repeated a page.
		assertEquals(second.getJSONArray("rows").getJSONObject(0).getString("aid"), ((Article) list.getItemAtPosition(10)).getAid());
		Article gallery = (Article) list.getItemAtPosition(12);
		// Row 12 is a gallery, so it opens the image page keyed by its aid parsed to an int.
		list.performItemClick(null, 12, 12);
		Intent opened = Menu.started(search);
		assertEquals(ImageDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(Integer.parseInt(gallery.getAid()), opened.getIntExtra("aid", 0));

		// a new search from the keyboard starts again at page 1
		box.setText("主机资讯");
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		TestUtil.idleUntil(() -> Menu.rows(list) == 10);
		Article news = (Article) list.getItemAtPosition(0);
		assertTrue(news.getTitle(), news.getTitle().startsWith("主机资讯第"));
		list.performItemClick(null, 0, 0);
		opened = Menu.started(search);
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(news.getArcurl(), opened.getStringExtra("web_url"));
	}
}
