/*
 * Shows one picture article in a WebView together with its comment count, a comment entry and a
 * share button. onCreate registers the exit receiver, reads the article from the "news" extra,
 * finds the views, asks Cyan for the comment topic, sets up the WebView before loading the
 * article's photo URL, and then registers the WeChat handlers and share content. Click listeners
 * get this activity; the Moments listener calls postShare, which sends the content set in
 * setShareContent. onResume requests the topic again, which also happens right after onCreate on
 * first display.
 */
package com.selvono.news;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.selvono.news.app.MyApplication;
import com.selvono.news.model.NewsItem;
import com.selvono.news.base.BaseActivity;

public class ImgsDetailActivity extends BaseActivity {
	/**
	 * One social service under the "com.umeng.share" descriptor holds both the share media and the
	 * posting done by postShare.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	private ImageView share, action_view_comment;
	private WebView webView;
	private CyanSdk sdk;
	TextView action_comment_count;
	ProgressBar mProgress;
	Dialog dialog;
	NewsItem article;
	private EditText write_content;
	private BroadcastReceiver broadcastReceiver;

	public ImgsDetailActivity() {
		broadcastReceiver = new FinishOnBroadcastReceiver(this);
	}

	/**
	 * @功能描述 : 添加微信平台分享
	 */
	private void addWXPlatform() {
		// Two handlers with the same credentials: the first serves WeChat chats, the second, after
		// setToCircle, serves Moments; both suppress the compression toast.
		UMWXHandler wxHandler = new UMWXHandler(getApplicationContext(), "WEIXIN_APP_ID_PLACEHOLDER",
				"WEIXIN_APP_SECRET_PLACEHOLDER");
		wxHandler.showCompressToast(false);
		wxHandler.addToSocialSDK();
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(getApplicationContext(), "WEIXIN_APP_ID_PLACEHOLDER",
				"WEIXIN_APP_SECRET_PLACEHOLDER");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.showCompressToast(false);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * @功能描述 : 配置需要分享的相关平台
	 */
	private void configPlatforms() {
		// 添加微信、微信朋友圈平台
		addWXPlatform();
	}

	private void initView() {
		mProgress = (ProgressBar) findViewById(R.id.ss_htmlprogressbar);
		write_content = (EditText) findViewById(R.id.write_content);

		action_comment_count = (TextView) findViewById(R.id.action_comment_count);
		action_view_comment = (ImageView) findViewById(R.id.action_view_comment);
		share = (ImageView) findViewById(R.id.share);

		share.setOnClickListener(new ShareDialogClickListener(this));
		write_content.setOnClickListener(new TalkCommentOpenListener(this));
		action_view_comment.setOnClickListener(new CommentOpenListener(this));
	}

	private void loadComments() {
		// Where ImgsCommentActivity passes 20, this request passes 0, and its result goes to
		// CommentCountListener.
		sdk.loadTopic(article.getPublishTime(), " ", article.getContent(), null, 0, 0, null, "", 0, 5,
				new CommentCountListener(this));

	}

	final void postShare(SHARE_MEDIA plateform) {
		// Posts the media set for that platform in setShareContent; the outcome is reported to
		// SharePostListener.
		mController.postShare(getApplicationContext(), plateform, new SharePostListener(this));
	}

	/**
	 * @功能描述 : 设置分享内容
	 */
	private void setShareContent() {
		// Each platform gets its own content object with the same text and image, the article
		// content as title and the photo URL as target.
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent("这是一条来自赞吧的分享测试内容!");
		weixinContent.setTitle(article.getContent());
		weixinContent.setTargetUrl(article.getPhotoUrl());
		weixinContent.setShareMedia(new UMImage(getApplicationContext(), R.drawable.selvono_share_img));
		mController.setShareMedia(weixinContent);

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent("这是一条来自赞吧的分享测试内容!");
		circleMedia.setTitle(article.getContent());
		circleMedia.setShareMedia(new UMImage(getApplicationContext(), R.drawable.selvono_share_img));
		circleMedia.setTargetUrl(article.getPhotoUrl());
		mController.setShareMedia(circleMedia);
	}

	private void setWebView(WebView webView) {
		// The same path serves as both the database path and the app cache path set below.
		String cacheDirPath = getFilesDir().getAbsolutePath() + "SELVONO_WEB_CACHE";
		WebSettings settings = webView.getSettings(); // 设置web选项
		settings.setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		// With a connection pages load normally. With none (NETTYPE_NONE) cached pages come first
		// and the network is used only on a miss.
		if (MyApplication.getNetworkType() != MyApplication.NETTYPE_NONE) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		// 设置缓存
		webView.getSettings().setAppCacheEnabled(true);
		// 支持插件
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// 设置是否支持WideViewPort
		webView.getSettings().setUseWideViewPort(true);
		// 设置启用数据库
		webView.getSettings().setDatabaseEnabled(true);
		// 设置启用本地存储
		webView.getSettings().setDomStorageEnabled(true);
		// 是否支持垂直滚动条显示
		webView.setVerticalScrollBarEnabled(false);
		// 是否支持水平滚动条显示
		webView.setHorizontalScrollBarEnabled(false);
		// 设置数据库缓存路径
		webView.getSettings().setDatabasePath(cacheDirPath);
		// 设置缓存路径
		webView.getSettings().setAppCachePath(cacheDirPath);

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgs_detail);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ExitImagesPage");
		intentFilter.addAction("ExitPage");
		this.registerReceiver(broadcastReceiver, intentFilter);

		// The starting intent must carry a NewsItem under "news"; loadComments, loadUrl and
		// setShareContent all read it.
		article = (NewsItem) getIntent().getSerializableExtra("news");
		sdk = CyanSdk.getInstance(this);
		webView = (WebView) findViewById(R.id.webview);

		// initView fills the view fields, which are null until it runs.
		initView();
		loadComments();
		// Settings go in before loadUrl so the first load already uses the chosen cache mode and
		// JavaScript.
		setWebView(webView);
		webView.loadUrl(article.getPhotoUrl());
		webView.setWebChromeClient(new ProgressChromeClient(this));
		configPlatforms();
		setShareContent();
	}

	@Override
	protected void onResume() {
		loadComments();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

}
