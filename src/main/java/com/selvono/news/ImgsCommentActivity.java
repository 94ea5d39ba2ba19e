/*
 * Shows the comment thread of one article through the Cyan SDK and lets the user post or reply.
 * onCreate registers the exit receiver, fetches the SDK, finds the views, reads the article and
 * may open the post dialog, then requests the first comments. Helper listeners and tasks receive
 * this activity and read or change its package-visible fields, such as mAdapter, dialog,
 * contentText, replyId and childe_loaction, so those fields are the state the screen shares. Once
 * the adapter exists, each resume clears the thread and loads it again.
 */
package com.selvono.news;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.selvono.news.adapter.CommentAdapter;
import com.selvono.news.model.NewsItem;
import com.selvono.news.base.BaseActivity;
import com.selvono.news.view.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Comment screen for one article. It listens for the "ExitImagesPage" and "ExitPage" broadcasts
 * from onCreate until onDestroy unregisters it.
 */
public class ImgsCommentActivity extends BaseActivity {
	TextView comment_count;
	CyanSdk sdk;
	Dialog dialog;
	EditText contentText;
	// 评论编辑框
	NewsItem article;
	// 文章bean
	List<Comment> commentList = new ArrayList<Comment>();
	// 评论List
	MyListView comment_listview;
	// 评论ListView
	RelativeLayout comment_view;
	// 评论图片
	RelativeLayout no_more_data, click_load_more;
	private BroadcastReceiver broadcastReceiver;
	private long comment_id;
	String replyNick;
	CommentAdapter mAdapter;
	int currentPage = 1;
	/**
	 * Nonzero means a list position to return to; onResume then schedules ScrollToChildTask 500 ms
	 * after reloading.
	 */
	int childe_loaction = 0;
	boolean isReply = false;
	/**
	 * When above zero, postComments puts a reply to replyNick into the editor's hint.
	 */
	long replyId;
	long topicId;
	TextView first_comment;
	ScrollView scrollView;
	/**
	 * ImgsCommentTextWatcher adds this to the typed length before showing the count in
	 * num_comment.
	 */
	int num = 0;
	TextView num_comment;

	public ImgsCommentActivity() {
		broadcastReceiver = new FinishOnBroadcastReceiver(this);
	}

	private void initData() {
		article = (NewsItem) getIntent().getSerializableExtra("article_comment");
		// Both extras must be present: a missing "want_talk" yields null, and unboxing it throws.
		boolean isTakeComment = (Boolean) getIntent().getSerializableExtra("want_talk");
		// 判断是否要发表评论
		if (isTakeComment) {
			postComments();
		}
	}

	private void initView() {
		comment_count = (TextView) findViewById(R.id.comment_count);
		comment_listview = (MyListView) findViewById(R.id.comment_listview);
		comment_view = (RelativeLayout) findViewById(R.id.comment_view);
		first_comment = (TextView) findViewById(R.id.first_comment);
		no_more_data = (RelativeLayout) findViewById(R.id.no_more_data);

		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		first_comment.setOnClickListener(new ImgsCommentPostClickListener(this));
		comment_listview.setOnItemClickListener(new ImgsCommentItemClickListener(this));
	}

	final void loadComments() {
		// A fresh footer view is inflated on each load and given to CommentLoadListener together
		// with this activity.
		View view = LayoutInflater.from(this).inflate(R.layout.load_more_comment, null);

		// Uses the same publish time and content as ImgsDetailActivity does, so both screens
		// address the same topic.
		sdk.loadTopic(article.getPublishTime(), " ", article.getContent(), null, 20, 0, null, "", 0, 5,
				new CommentLoadListener(this, view));

	}

	final void postComments() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.post_comment, null);
		// Each call builds a new dialog and keeps it in the dialog field, where other classes
		// given this activity can reach it.
		dialog = new Dialog(this, R.style.Dialog);
		dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window mWindow = dialog.getWindow();

		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// Full width plus bottom gravity makes the editor sit as a strip along the bottom of the
		// screen.
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.onWindowAttributesChanged(lp);
		mWindow.setGravity(Gravity.BOTTOM);
		dialog.show();

		dialog.setOnKeyListener(new ImgsCommentKeyListener(this));

		num_comment = (TextView) view.findViewById(R.id.number_comment);
		contentText = (EditText) view.findViewById(R.id.post_content);

		// The keyboard request runs 100 ms later on the Timer's own thread, after the dialog has
		// been shown.
		Timer timer = new Timer();
		timer.schedule(new ImgsCommentShowKeyboardTask(this), 100);

		contentText.addTextChangedListener(new ImgsCommentTextWatcher(this));

		if (replyId > 0) {
			contentText.setHint("回复:@" + replyNick);
		}

		Button submitBtn = (Button) view.findViewById(R.id.submitbtn);
		submitBtn.setOnClickListener(new ImgsCommentSubmitClickListener(this, inflater));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgs_comments);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ExitImagesPage");
		intentFilter.addAction("ExitPage");
		this.registerReceiver(broadcastReceiver, intentFilter);

		sdk = CyanSdk.getInstance(this);

		initView();
		// initData must run before loadComments, because loadComments reads article, which stays
		// null until initData sets it.
		initData();
		loadComments();

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Nothing reloads while mAdapter is null. Later resumes remove the footer and clear the
		// list, then reload from the first comments, which adds the footer again when needed.
		if (mAdapter != null) {
			comment_listview.removeFooterView(click_load_more);
			isReply = false;
			mAdapter.clearComments();
			loadComments();
			if (childe_loaction != 0) {
				// listview 定位到上一次点击的位置
				new Timer().schedule(new ScrollToChildTask(this), 500);
			}

		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		this.unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

}
