/*
 * Builds the request parameters of each news API call and sends them through ApiClient, which puts
 * BASE_URL in front of the relative path. getDetail alone passes a full URL. Several methods only
 * forward to another with the same arguments. Each answer goes to the caller's handler as it is.
 */
package com.selvono.news.api;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The news API calls of the screens, over ApiClient's shared client (so the session cookie goes
 * along). Article pages are fetched from the article's own URL.
 */
public class ApiClient2 {

	/**
	 * This is a GET, so RequestParams URL-encodes keyword and page into the query string after
	 * search/.
	 */
	public static void search(String keyword, int page, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		params.put("page", page);
		ApiClient.get("search/", params, handler);
	}

	/**
	 * page and row are sent unchanged; ArticleParser.parseCollectionList reads this kind of answer
	 * and gives null for a page with no rows.
	 */
	public static void getCollectionList(int page, int row, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("row", row);
		ApiClient.get("member/collection", params, handler);
	}

	/**
	 * Same paging pair as the collection; ArticleParser.parseMessages also gives null for a page
	 * with no rows.
	 */
	public static void getMessages(int page, int row, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("row", row);
		ApiClient.get("member/messages", params, handler);
	}

	/**
	 * All four values go as query parameters of a GET to comment/list;
	 * ArticleParser.parseCommentList reads this kind of answer.
	 */
	public static void getCommentList(String type, int aid, int page, String qid, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("aid", aid);
		params.put("page", page);
		params.put("qid", qid);
		ApiClient.get("comment/list", params, handler);
	}

	/**
	 * The two comment overloads differ only in their third and fourth parameters: (int page,
	 * String qid) lists comments, and (String content, String qid) posts one.
	 */
	public static void comment(String type, int aid, int page, String qid, ResponseHandlerInterface handler) {
		getCommentList(type, aid, page, qid, handler);
	}

	/**
	 * Posts a comment on article aid; qid names the comment it replies to, "" for none.
	 */
	public static void sendComment(String type, int aid, String content, String qid, ResponseHandlerInterface handler) {
		// A POST, so content travels in the form body and not in the URL.
		RequestParams params = new RequestParams();
		params.put("type", type);
		params.put("aid", aid);
		params.put("content", content);
		params.put("qid", qid);
		ApiClient.post("comment/send", params, handler);
	}

	/**
	 * Passing a String content as the third argument posts instead of listing.
	 */
	public static void comment(String type, int aid, String content, String qid, ResponseHandlerInterface handler) {
		sendComment(type, aid, content, qid, handler);
	}

	/**
	 * A reply is sent as an ordinary comment whose qid names the comment it answers.
	 */
	public static void postReply(String type, int aid, String content, String qid, ResponseHandlerInterface handler) {
		sendComment(type, aid, content, qid, handler);
	}

	/**
	 * action is "follow" to collect the article, "cancel" to drop it.
	 */
	public static void follow(int aid, String action, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("aid", aid);
		params.put("action", action);
		// Changing the collection is a POST, like the other member/ writes.
		ApiClient.post("member/follow", params, handler);
	}

	public static void updateFollow(int aid, String action, ResponseHandlerInterface handler) {
		follow(aid, action, handler);
	}

	/**
	 * The session cookie set by the server on this call goes into ApiClient's persistent cookie
	 * store, so later calls carry it.
	 */
	public static void login(String phone, String password, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", password);
		ApiClient.post("member/login", params, handler);
	}

	public static void register(String phone, String password, String code, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", password);
		params.put("code", code);
		ApiClient.post("member/register", params, handler);
	}

	public static void resetPassword(String mobile, String password, String code, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		// This call sends the number as mobile, while login, register and bindPhone send it as
		// phone.
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("code", code);
		ApiClient.post("member/reset", params, handler);
	}

	public static void bindPhone(String phone, String password, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("phone", phone);
		params.put("password", password);
		ApiClient.post("member/bind", params, handler);
	}

	public static void sendFeedback(String content, String email, ResponseHandlerInterface handler) {
		RequestParams params = new RequestParams();
		params.put("content", content);
		params.put("email", email);
		ApiClient.post("member/feedback", params, handler);
	}

	/**
	 * RequestParams.put throws FileNotFoundException before any request is made. The part is
	 * labelled image/jpeg whatever the file holds.
	 */
	public static void uploadAvatar(File file, ResponseHandlerInterface handler) throws FileNotFoundException {
		RequestParams params = new RequestParams();
		params.put("avatar", file, "image/jpeg");
		ApiClient.post("member/avatar", params, handler);
	}

	/**
	 * Fetches the article page at aurl (its HTML goes to the handler).
	 */
	public static void getDetail(String aurl, ResponseHandlerInterface handler) {
		// Skips getAbsoluteUrl, so aurl must be a full URL. It still uses the shared client, so
		// the cookies go along.
		ApiClient.getClient().get(aurl, handler);
	}

	/**
	 * Forwards to getDetail and fetches the same page.
	 */
	public static void requestImages(String aurl, ResponseHandlerInterface handler) {
		getDetail(aurl, handler);
	}
}
