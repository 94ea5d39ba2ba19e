package com.selvono.news;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.selvono.news.adapter.ChildCommentAdapter;
import com.selvono.news.base.BaseActivity;
import com.selvono.news.model.NewsItem;
import com.selvono.news.view.MyListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reply thread of one comment: the comment on top and its replies below, each of which can be
 * liked. Opened with the "comment", "article" and "topic_id" extras.
 */
public class CommentsActivity extends BaseActivity {
	/**
	 * Replies asked for at once; the thread has no load-more footer.
	 */
	private static final int REPLY_PAGE_SIZE = 100;

	NewsItem article;
	// 文章bean
	long topic_id;
	List<Comment> commentes = new ArrayList<Comment>();
	// 回复List
	ChildCommentAdapter mAdapter;
	MyListView child_comments;
	TextView comment_number, action_comment_count;
	RelativeLayout no_more_data;
	private Comment comment;
	private CyanSdk sdk;
	private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

	private void initView() {
		child_comments = (MyListView) findViewById(R.id.child_comments);
		comment_number = (TextView) findViewById(R.id.comment_number);
		action_comment_count = (TextView) findViewById(R.id.action_comment_count);
		no_more_data = (RelativeLayout) findViewById(R.id.no_more_data);
		findViewById(R.id.go_back).setOnClickListener(new CommentsClickListener(this));

		// The comment itself, as its row in the comment list shows it.
		((TextView) findViewById(R.id.tx_username)).setText(String.valueOf(comment.passport.nickname));
		((TextView) findViewById(R.id.time)).setText(timeFormat.format(new Date(comment.create_time)));
		((TextView) findViewById(R.id.full_comment)).setText(comment.content.trim());
		((TextView) findViewById(R.id.ding_count)).setText(String.valueOf(comment.support_count));
	}

	private void loadReplies() {
		sdk.getCommentReplies(topic_id, comment.comment_id, REPLY_PAGE_SIZE, 1, new CommentReplyListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_replies);
		comment = (Comment) getIntent().getSerializableExtra("comment");
		article = (NewsItem) getIntent().getSerializableExtra("article");
		topic_id = getIntent().getLongExtra("topic_id", 0);
		sdk = CyanSdk.getInstance(this);

		initView();
		loadReplies();
	}
}
