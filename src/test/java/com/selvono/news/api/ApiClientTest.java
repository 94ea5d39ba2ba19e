/*
 * Calls ApiClient and ApiClient2 against the server that TestUtil.startServer starts, and reads
 * each answer with the ArticleParser or UserBean parsing the screens use. Every call gets its own
 * Answer, and await() idles until a success or failure callback has stored the status, JSON and
 * text. Account calls depend on the client's cookies: register and login switch the session that
 * later calls such as sendComment, getMessages and follow act under, so the order of register,
 * login and those calls decides whose action each one is. Phone numbers come from a clock-seeded
 * counter so registrations of separate runs do not clash.
 */
package com.selvono.news.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.TestUtil;
import com.selvono.news.model.Article;
import com.selvono.news.model.Comment;
import com.selvono.news.model.CommentList;
import com.selvono.news.model.Message;
import com.selvono.news.model.TagsBean;
import com.selvono.news.model.UserBean;
import com.selvono.news.net.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The new API's calls against the news server, each answer read by the parser its screen uses.
 * Every test starts with a fresh client (no session) and fresh phone numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

	/** What one call answered: status, JSON or text; failures too. */
	static class Answer extends JsonHttpResponseHandler {
		int status;
		JSONObject json;
		String text;
		/**
		 * volatile, and written last in finish, so once await() reads it as true the status, json
		 * and text written before it are visible to the waiting thread.
		 */
		volatile boolean done;

		/**
		 * The four overrides cover JSON and text bodies for both success and failure, so every
		 * outcome ends in finish; a failure's JSON body is kept, which lets tests read error
		 * answers too.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			finish(statusCode, response, null);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			finish(statusCode, null, response);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
			finish(statusCode, response, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
			finish(statusCode, null, response);
		}

		private void finish(int statusCode, JSONObject response, String body) {
			status = statusCode;
			json = response;
			text = body;
			done = true;
		}

		/**
		 * Returns this, so a call can be chained straight into .json, .text or .status.
		 */
		Answer await() {
			TestUtil.idleUntil(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return done;
				}
			});
			return this;
		}
	}

	/**
	 * Starts at nanoTime modulo one million and is shared by all tests; each newPhone adds it to
	 * 13900000000, so a counter of 123456 gives 13900123456.
	 */
	private static int phones = (int) (System.nanoTime() % 1000000);

	@Before
	public void freshClient() {
		// The server is started before the client is built, and a new client is stored so no
		// cookies carry over from an earlier test.
		TestUtil.startServer();
		ApiClient.saveClient(ApiClient.createClient(RuntimeEnvironment.getApplication()));
	}

	/** The next test's first call builds its client anew, as at the app's start. */
	@After
	public void dropClient() {
		ApiClient.saveClient(null);
	}

	private static String newPhone() {
		return String.valueOf(13900000000L + phones++);
	}

	/**
	 * Waits on the answer itself before parsing, so callers pass a fresh Answer and need not call
	 * await.
	 */
	private static UserBean user(Answer answer) throws JSONException {
		return new UserBean().parseJSON(answer.await().json);
	}

	/**
	 * Registration also logs in: later calls in the same test act as this user until another
	 * register or login replaces the session.
	 */
	private static UserBean register(String phone) throws JSONException {
		Answer answer = new Answer();
		ApiClient2.register(phone, "secret", "1234", answer);
		return user(answer);
	}

	@Test
	public void tagsAreTheFiveTabs() throws JSONException {
		Answer answer = new Answer();
		ApiClient.get("tags/all", answer);
		List<TagsBean> tags = ArticleParser.parseTags(answer.await().json).getList();
		assertEquals(5, tags.size());
		assertEquals("推荐", tags.get(0).getName());
		// arclist stays a raw JSON string and is not parsed further.
		assertEquals("{\"typeid\":\"5\"}", tags.get(4).getArclist());
	}

	@Test
	public void searchFindsArticlesWhosePagesOpen() throws JSONException {
		Answer answer = new Answer();
		// Page 2 for this term holds a full page of ten results, each with the term in its title.
		ApiClient2.search("图集", 2, answer);
		List<Article> found = ArticleParser.parseCollectionList(answer.await().json).getList();
		assertEquals(10, found.size());
		for (Article article : found) {
			assertTrue(article.getTitle().contains("图集"));
		}
		Article gallery = found.get(0);
		answer = new Answer();
		ApiClient2.search("没有这个词", 1, answer);
		// A search without hits parses to null, not to an empty list.
		assertNull(ArticleParser.parseCollectionList(answer.await().json));

		// the article page and the gallery, read with the selectors of the detail screens
		answer = new Answer();
		// The article page comes back as HTML, so the answer is read from text with Jsoup.
		ApiClient2.getDetail(gallery.getArcurl(), answer);
		Document page = Jsoup.parse(answer.await().text);
		assertEquals(gallery.getTitle(), page.body().select("h1").text());
		// The first span of class color-a-1 holds the pubdate, and a laiyuan link inside those
		// spans must carry a non-empty href.
		assertEquals(gallery.getPubdate(), page.select("span[class=color-a-1]").get(0).text());
		assertFalse(page.select("span[class=color-a-1]").select("a[class=laiyuan]").attr("href").isEmpty());
		answer = new Answer();
		ApiClient2.requestImages(gallery.getArcurl(), answer);
		// The images page has one swiper-slide div for each image the search result listed.
		assertEquals(gallery.getImgs().size(), Jsoup.parse(answer.await().text).body().select("div[class=swiper-slide]").size());
	}

	@Test
	public void sentCommentsAndRepliesShowInTheListAndReachTheAuthor() throws JSONException {
		// An article id that moves with the phone counter, 501 plus the counter modulo 100, so
		// comment lists of separate runs do not mix.
		int aid = 501 + phones % 100;
		Answer answer = new Answer();
		// No register or login has run yet on this client, so sending a comment is answered with
		// 401.
		ApiClient2.sendComment("1", aid, "未登录", "", answer);
		assertEquals(401, answer.await().status);

		String phone = newPhone();
		String author = register(phone).getUser().getNickname();
		answer = new Answer();
		ApiClient2.sendComment("1", aid, "第一条评论", "", answer);
		JSONObject sent = answer.await().json;
		assertEquals("第一条评论", sent.getString("content"));
		assertEquals(author, sent.getJSONObject("user").getString("nickname"));

		// A second user registers and takes over the session, so the reply is sent by someone
		// other than the author.
		register(newPhone());
		answer = new Answer();
		// The sent comment's result is passed as the comment being replied to; the reply's own
		// result is kept and later matched against the message's qid.
		ApiClient2.postReply("1", aid, "回复一下", sent.getString("result"), answer);
		String replyQid = answer.await().json.getString("result");
		answer = new Answer();
		ApiClient2.getCommentList("1", aid, 1, "", answer);
		CommentList list = ArticleParser.parseCommentList(answer.await().json);
		// Both comments are counted and the reply comes first; it carries the author's comment
		// under commented, while the original has commented null.
		assertEquals("2", list.getTotalResult());
		Comment reply = list.getList().get(0);
		assertEquals("回复一下", reply.getBody());
		assertEquals(author + "：第一条评论", reply.getCommented().get(0).getUname() + "：" + reply.getCommented().get(0).getBody());
		assertNull(list.getList().get(1).getCommented());

		answer = new Answer();
		// Logging back in as the author switches the session, so getMessages returns the author's
		// messages.
		ApiClient2.login(phone, "secret", answer);
		user(answer);
		answer = new Answer();
		ApiClient2.getMessages(1, 20, answer);
		// The first message is the reply: up holds the reply text, own the author's comment, and
		// qid and aid name the reply and the article.
		Message message = ArticleParser.parseMessages(answer.await().json).getList().get(0);
		assertEquals("回复一下", message.getUp());
		assertEquals("第一条评论", message.getOwn());
		assertEquals(replyQid, message.getQid());
		assertEquals(String.valueOf(aid), message.getAid());
	}

	@Test
	public void followShowsInTheCollectionUntilCancelled() throws JSONException {
		// Following needs a session, so a user is registered first.
		register(newPhone());
		int[] aids = {12, 30};
		// Articles 12 and 30 are followed in that order, and the collection lists the one followed
		// last first.
		for (int aid : aids) {
			Answer answer = new Answer();
			ApiClient2.follow(aid, "follow", answer);
			assertTrue(user(answer).getResult().OK());
		}
		Answer answer = new Answer();
		ApiClient2.getCollectionList(1, 20, answer);
		List<Article> collection = ArticleParser.parseCollectionList(answer.await().json).getList();
		assertEquals("30", collection.get(0).getAid());
		assertEquals("12", collection.get(1).getAid());

		answer = new Answer();
		// Cancelling through updateFollow drops only article 30 from the collection.
		ApiClient2.updateFollow(30, "cancel", answer);
		answer.await();
		answer = new Answer();
		ApiClient2.getCollectionList(1, 20, answer);
		collection = ArticleParser.parseCollectionList(answer.await().json).getList();
		assertEquals(1, collection.size());
		assertEquals("12", collection.get(0).getAid());

		answer = new Answer();
		// An article id the server does not know is answered with 404.
		ApiClient2.follow(99999, "follow", answer);
		assertEquals(404, answer.await().status);
	}

	@Test
	public void accountCallsOpenASessionAndRefuseWrongPasswords() throws Exception {
		String phone = newPhone();
		UserBean registered = register(phone);
		assertTrue(registered.getResult().OK());
		// The async client keeps its cookies in its HTTP context under the http.cookie-store
		// attribute; a PHPSESSID cookie there shows a session was opened.
		CookieStore store = (CookieStore) ApiClient.getClient().getHttpContext().getAttribute("http.cookie-store");
		boolean session = false;
		for (Cookie cookie : store.getCookies()) {
			session |= cookie.getName().equals("PHPSESSID");
		}
		assertTrue(session);
		// Registering the same phone again is refused.
		assertFalse(register(phone).getResult().OK());

		Answer answer = new Answer();
		ApiClient2.login(phone, "wrong", answer);
		UserBean refused = user(answer);
		assertFalse(refused.getResult().OK());
		assertNull(refused.getUser());

		answer = new Answer();
		// The reset takes a new password and a code; afterwards the new password logs in to the
		// same uid.
		ApiClient2.resetPassword(phone, "newsecret", "5678", answer);
		assertTrue(user(answer).getResult().OK());
		answer = new Answer();
		ApiClient2.login(phone, "newsecret", answer);
		assertEquals(registered.getUser().getUid(), user(answer).getUser().getUid());

		// a third-party user binds a phone, then logs in with it
		ApiClient.saveClient(ApiClient.createClient(RuntimeEnvironment.getApplication()));
		// The login callback runs asynchronously, so its result goes into a one-element array that
		// the idle loop below polls; the client replaced just above keeps the phone user's session
		// out of this login.
		final UserBean[] third = new UserBean[1];
		UserBean bean = new UserBean();
		// The password field carries an id made unique to this run from the phone number.
		bean.setPassword("qq-" + phone);
		bean.setNickname("QQ用户");
		bean.setAvatar("http://media.example/qq.jpg");
		ApiClient.login(bean, 2, new ApiCallBack() {
			@Override
			public void resultReturned(UserBean model) {
				third[0] = model;
			}
		});
		TestUtil.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return third[0] != null;
			}
		});
		assertEquals("QQ用户", third[0].getUser().getNickname());
		String bound = newPhone();
		answer = new Answer();
		// bindPhone attaches a new phone and password to the logged-in third-party user; logging
		// in with them gives the same uid.
		ApiClient2.bindPhone(bound, "pw", answer);
		assertTrue(user(answer).getResult().OK());
		answer = new Answer();
		ApiClient2.login(bound, "pw", answer);
		assertEquals(third[0].getUser().getUid(), user(answer).getUser().getUid());
	}

	@Test
	public void feedbackNeedsContent() {
		Answer answer = new Answer();
		ApiClient2.sendFeedback("加载太慢", "reader@example.com", answer);
		// Feedback with content and a contact is accepted with 200, while empty fields get 400.
		assertEquals(200, answer.await().status);
		answer = new Answer();
		ApiClient2.sendFeedback("", "", answer);
		assertEquals(400, answer.await().status);
	}

	@Test
	public void uploadedAvatarIsServed() throws Exception {
		String avatar = register(newPhone()).getUser().getAvatar();
		File file = File.createTempFile("avatar", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		// The file holds text naming the avatar URL rather than a real picture, so the served
		// bytes can be compared as a string.
		out.write(("picture of " + avatar).getBytes("UTF-8"));
		out.close();
		Answer answer = new Answer();
		ApiClient2.uploadAvatar(file, answer);
		assertTrue(user(answer).getResult().OK());
		// After the upload, the server returns the file at the avatar URL with 128.jpg appended.
		assertEquals("picture of " + avatar, HttpClient.get(avatar + "128.jpg"));
	}

	@Test
	public void malformedRepliesThrowForTheCallersCatch() throws JSONException {
		JSONObject comments = new JSONObject("{\"page\":1,\"list\":[{\"qid\":\"1\",\"uid\":\"2\",\"uname\":\"甲\",\"avatar\":\"a\","
				+ "\"body\":\"b\",\"time\":\"1\",\"good\":\"0\",\"commented\":null}]}");
		// totalResult is missing here and parses as null rather than failing.
		assertNull(ArticleParser.parseCommentList(comments).getTotalResult());
		// Removing good from the only comment makes this object malformed for the loop below.
		comments.getJSONArray("list").getJSONObject(0).remove("good");
		// Three bad inputs for parseCommentList, plus two more parser calls below, must each throw
		// JSONException, for five in all.
		JSONObject[] malformed = {comments, new JSONObject("{\"rows\":[{\"name\":\"推荐\"}]}"), new JSONObject("{}")};
		int thrown = 0;
		for (JSONObject json : malformed) {
			try {
				ArticleParser.parseCommentList(json);
			} catch (JSONException e) {
				thrown++;
			}
		}
		try {
			ArticleParser.parseTags(malformed[1]);
		} catch (JSONException e) {
			thrown++;
		}
		try {
			new UserBean().parseJSON(malformed[2]);
		} catch (JSONException e) {
			thrown++;
		}
		assertEquals(5, thrown);

		// an article without pictures or with "imgs" not an array has none; picname is optional
		JSONArray rows = new JSONArray("[{\"aid\":\"1\",\"lid\":\"1\",\"title\":\"t\",\"pubdate\":\"p\",\"click\":\"3\",\"arcurl\":\"u\"},"
				+ "{\"aid\":\"2\",\"lid\":\"5\",\"title\":\"t\",\"pubdate\":\"p\",\"click\":\"3\",\"arcurl\":\"u\",\"imgs\":\"\"}]");
		// The first row has no imgs key and the second has imgs as an empty string; both yield an
		// empty image list, and the first has no picname.
		List<Article> articles = ArticleParser.parseCollectionList(new JSONObject().put("rows", rows)).getList();
		assertTrue(articles.get(0).getImgs().isEmpty());
		assertTrue(articles.get(1).getImgs().isEmpty());
		assertNull(articles.get(0).getPicname());
	}
}
