/*
 * Starts the local test server, runs each HTTP helper (get, request, post, postWithHandler)
 * against it, and feeds the bodies to ArticleJsonParser; the second test feeds hand-built JSON to
 * the parser. NewsItem getters hold fields other than their names: publish time holds the aid,
 * image urls hold the random ids, category id holds the total page count, related articles hold
 * the images, title holds lid, and comment url holds the image count.
 */
package com.selvono.news.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.selvono.news.TestUtil;
import com.selvono.news.model.ArticleMeta;
import com.selvono.news.model.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The old list loaders' calls (tags, random ids, one article, a page, recommendations) against the
 * news server, parsed by ArticleJsonParser as the list tasks do; then the parser's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	/**
	 * Base of the list endpoints, where the appended suffix picks the call.
	 */
	private static final String LIST = "http://news.example/api.php?/list/";

	@Test
	public void listCallsInEachFormParseIntoArticles() {
		TestUtil.startServer();
		Handler handler = new Handler(Looper.getMainLooper());
		// Column 1's value is a JSON filter that is reused below as the data of the randomlist and
		// arclist calls.
		ArrayList<ArticleMeta> columns = ArticleJsonParser.parseColumns(HttpClient.get("http://sample.example/api.php?/tags/all"));
		assertEquals("手游", columns.get(1).getKey());
		String arclist = columns.get(1).getValue();

		// more than 80 ids, so NewsFetchTask fills the first page from its first batch
		NewsItem random = ArticleJsonParser.parseArticle(HttpClient.request(LIST + "randomlist/", "data=" + arclist, handler));
		List<String> ids = random.getImageUrls();
		assertTrue(ids.size() > 80);
		assertTrue(random.getContent().startsWith("手游"));

		ArrayList<NewsItem> one = ArticleJsonParser.parseArticleList(
				HttpClient.post(LIST + "arclist/", "data={\"id2\":" + ids.get(0) + "}", handler));
		assertEquals(ids.get(0), one.get(0).getPublishTime());
		assertTrue(one.get(0).getContent().startsWith("手游"));

		ArrayList<NewsItem> page = ArticleJsonParser.parseArticleList(HttpClient.postWithHandler(LIST + "arclist/",
				"data=" + arclist.replace("}", "") + ",\"page_now\":2}", handler));
		assertEquals(10, page.size());
		// The total page count is the id count rounded up to tens: for example, 85 ids give (85 +
		// 9) / 10 = 9 pages.
		assertEquals(String.valueOf((ids.size() + 9) / 10), page.get(0).getCategory().getId());
		// Page 1's first aid differs from page 2's, which shows that page_now moves the page.
		assertFalse(page.get(0).getPublishTime().equals(ArticleJsonParser.parseArticleList(HttpClient.post(LIST + "arclist/",
				"data=" + arclist.replace("}", "") + ",\"page_now\":1}")).get(0).getPublishTime()));

		// lid 5 with row 100 asks for a hundred rows, and each row's lid and image count are
		// checked in its title and comment url.
		ArrayList<NewsItem> recommended = ArticleJsonParser.parseArticleList(HttpClient.post(LIST + "arclist/", "data={\"lid\":5,\"row\":100}"));
		assertEquals(100, recommended.size());
		for (NewsItem item : recommended) {
			assertEquals("5", item.getTitle());
			assertEquals(item.getCommentUrl(), String.valueOf(item.getRelatedArticles().size()));
		}

		// A failed request returns null and posts message 0 to the handler, and none is queued
		// beforehand.
		assertFalse(handler.hasMessages(0));
		assertNull(HttpClient.request(LIST + "nothing/", "data={}", handler));
		assertTrue(handler.hasMessages(0));
	}

	@Test
	public void articleRowsWithAndWithoutImagesAndMalformedReplies() {
		// Four rows: row 1 has one filled and one empty image, rows 2 and 3 have none, row 3 also
		// loses its click field, and row 4 has null imgs.
		String rows = "{\"page\":{\"totalpage\":\"3\"},\"rows\":[" + row("1", "[{\"pimg1\":\"/a.jpg\"},{\"pimg1\":\"\"}]") + ","
				+ row("2", "[]") + "," + row("3", "[]").replace("\"click\":\"9\",", "") + "," + row("4", "null") + "]}";
		ArrayList<NewsItem> list = ArticleJsonParser.parseArticleList(rows);
		// the row without "click" is dropped alone; a row whose imgs is null has no images
		assertEquals(3, list.size());
		assertEquals("4", list.get(2).getPublishTime());
		assertNull(list.get(2).getRelatedArticles());
		// The image entry with an empty pimg1 is skipped, so row 1 keeps exactly one image and no
		// thumbnail is set.
		assertEquals("/a.jpg", list.get(0).getRelatedArticles().get(0).getText());
		assertEquals(1, list.get(0).getRelatedArticles().size());
		assertNull(list.get(0).getThumbnail());
		assertTrue(list.get(1).getRelatedArticles().isEmpty());
		// After row 3 is dropped, index 1 holds row 2, whose category id carries totalpage "3"
		// from the page object.
		assertEquals("3", list.get(1).getCategory().getId());

		// not JSON: the tasks see an empty list, no columns, and an item without ids
		assertTrue(ArticleJsonParser.parseArticleList("<html>").isEmpty());
		assertTrue(ArticleJsonParser.parseArticleList(null).isEmpty());
		assertNull(ArticleJsonParser.parseColumns("<html>"));
		// A rows entry without the expected fields yields an item whose image url list is null.
		assertNull(ArticleJsonParser.parseArticle("{\"rows\":[{\"1\":\"7\"}],\"top\":[]}").getImageUrls());
	}

	/**
	 * Builds one row in the server's format; "click" with its trailing comma appears once, so the
	 * replace above removes it whole.
	 */
	private static String row(String aid, String imgs) {
		return "{\"aid\":\"" + aid + "\",\"update\":\"1\",\"id\":\"" + aid + "\",\"lid\":\"5\",\"uid\":\"2\",\"title\":\"标题\","
				+ "\"shorttitle\":\"短\",\"pubdate\":\"2016-01-01 10:00:00\",\"picname\":\"\",\"keywords\":\"k\",\"description\":\"d\","
				+ "\"arcurl\":\"http://sample.example/a/" + aid + ".html\",\"click\":\"9\",\"click1\":\"1\",\"click7\":\"2\","
				+ "\"click30\":\"3\",\"imgs_totalresult\":\"2\",\"imgs\":" + imgs + "}";
	}
}
