package com.selvono.news.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvono.news.model.Article;
import com.selvono.news.ui.activity.CommentsActivity;
import com.selvono.news.ui.activity.EnterActivity;
import com.selvono.news.ui.activity.FindPasswordActivity;
import com.selvono.news.ui.activity.ImageDetailActivity;
import com.selvono.news.ui.activity.LoginActivity;
import com.selvono.news.ui.activity.MainActivity;
import com.selvono.news.ui.activity.NewsDetailActivity;
import com.selvono.news.ui.activity.RegisterActivity;
import com.selvono.news.ui.activity.ResetPwdActivity;
import com.selvono.news.ui.activity.UserProtocolActivity;
import com.selvono.news.ui.activity.WebViewActivity;

/**
 * Screen starters of the new version. Each puts the extras its screen reads.
 */
public class MainTools {

	public static void showMainActivity(Context context) {
		context.startActivity(new Intent(context, MainActivity.class));
	}

	/**
	 * @param enterType EnterActivity.TYPE_NORMAL or EnterActivity.TYPE_LOGIN_REQUIRED
	 */
	public static void showEnterActivity(Context context, String enterType) {
		Intent intent = new Intent(context, EnterActivity.class);
		intent.putExtra("enter_type", enterType);
		context.startActivity(intent);
	}

	public static void showLoginActivity(Context context) {
		context.startActivity(new Intent(context, LoginActivity.class));
	}

	public static void showRegisterActivity(Context context) {
		context.startActivity(new Intent(context, RegisterActivity.class));
	}

	public static void showFindPwdActivity(Context context) {
		context.startActivity(new Intent(context, FindPasswordActivity.class));
	}

	public static void showResetPwdActivity(Context context, String mobile, String code) {
		Intent intent = new Intent(context, ResetPwdActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("code", code);
		context.startActivity(intent);
	}

	public static void showUserProtocolActivity(Context context, String protocolUrl) {
		Intent intent = new Intent(context, UserProtocolActivity.class);
		intent.putExtra("protocol_url", protocolUrl);
		context.startActivity(intent);
	}

	/**
	 * Opens the comments of an article; isWrite opens the comment dialog at once.
	 */
	public static void showImgsCommentActivity(Context context, int aid, boolean isWrite) {
		Intent intent = new Intent(context, CommentsActivity.class);
		intent.putExtra("detail_aid", aid);
		intent.putExtra("isWrite", isWrite);
		context.startActivity(intent);
	}

	/**
	 * @param enterType "come_from_response" scrolls to the comments once they are loaded
	 */
	public static void showNewsDetail(Context context, String aurl, int aid, String enterType) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("aurl", aurl);
		intent.putExtra("aid", aid);
		intent.putExtra("enter_type", enterType);
		context.startActivity(intent);
	}

	/**
	 * An article whose collection is set opens with its like icon marked.
	 */
	public static void enterNewsDetail(Context context, Article article) {
		Intent intent = new Intent(context, NewsDetailActivity.class);
		intent.putExtra("aurl", article.getArcurl());
		intent.putExtra("aid", Integer.parseInt(article.getAid()));
		intent.putExtra("iscollect", article.getCollection() != null);
		context.startActivity(intent);
	}

	public static void showImgsDetail(Context context, Article article) {
		Intent intent = new Intent(context, ImageDetailActivity.class);
		intent.putExtra("aurl", article.getArcurl());
		intent.putExtra("aid", Integer.parseInt(article.getAid()));
		intent.putExtra("iscollect", article.getCollection() != null);
		context.startActivity(intent);
	}

	/**
	 * Opens the article's own page in the in-app browser.
	 */
	public static void showNewsRedirect(Context context, Article article) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("web_url", article.getArcurl());
		context.startActivity(intent);
	}

	/**
	 * Sets up the web view of the news detail page, whose local page runs scripts and loads its
	 * styles and scripts from the app's assets.
	 */
	public static void initAnotherWebView(WebView webView, Context context) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setAllowFileAccess(true);
	}
}
