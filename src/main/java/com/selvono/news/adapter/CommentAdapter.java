/*
 * Binds top-level Cyan SDK comments to rows that show nickname, support count, reply count, time
 * and trimmed content. Each bind attaches two fresh listeners for the row's position.
 * OpenCommentClickListener opens CommentsActivity with the comment, article and topicId, and
 * DingClickListener sends a support action whose DingResponseListener updates the row. These
 * listeners read this adapter's package-visible context, article, topicId, comments, cyanSdk and
 * inflater. Supported state comes from the MyApplication int map keyed by comment_id, which the
 * child adapter reads as well, so a comment_id recorded from either list shows as supported in
 * both.
 */
package com.selvono.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.selvono.news.R;
import com.selvono.news.app.MyApplication;
import com.selvono.news.model.NewsItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommentAdapter extends BaseAdapter {
	Context context;
	/**
	 * article and topicId are not shown in rows; they are only passed on when
	 * OpenCommentClickListener starts CommentsActivity.
	 */
	NewsItem article;
	long topicId;

	List<Comment> comments;
	CyanSdk cyanSdk;
	private int maxContentLength = 150;

	/**
	 * Package-visible because DingResponseListener inflates its failure toast with it.
	 */
	LayoutInflater inflater;
	private SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.getDefault());

	public CommentAdapter(Context context, List<Comment> comments,
			long topicId, NewsItem article) {
		this.context = context;
		this.article = article;

		this.comments = comments;
		inflater = LayoutInflater.from(context);
		this.topicId = topicId;
		cyanSdk = CyanSdk.getInstance(context);
	}

	public Comment getComment(int position) {
		return comments.get(position);
	}

	/**
	 * Empties the caller's list in place without notifying; the list view updates only after
	 * notifyDataSetChanged.
	 */
	public void clearComments() {
		comments.clear();
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		CommentViewHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.comment_list_item, null);
			holder = new CommentViewHolder();
			holder.usernameView = (TextView) view
					.findViewById(R.id.tx_username);
			holder.supportCountView = (TextView) view
					.findViewById(R.id.ding_count);
			holder.commentNumberView = (TextView) view
					.findViewById(R.id.comment_number);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.contentView = (TextView) view
					.findViewById(R.id.full_comment);
			holder.commentImageView = (ImageView) view
					.findViewById(R.id.comment_imageView);
			holder.supportImageView = (ImageView) view
					.findViewById(R.id.support_image);
			holder.supportLayout = (LinearLayout) view
					.findViewById(R.id.support_layout);
			holder.commentLayout = (LinearLayout) view
					.findViewById(R.id.comment_layout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CommentViewHolder) view.getTag();
		}
		// Listeners are recreated on every bind, so a recycled row never keeps the position of the
		// item it showed before.
		OpenCommentClickListener openCommentClickListener = new OpenCommentClickListener(
				this, position);
		holder.commentLayout.setOnClickListener(openCommentClickListener);
		DingClickListener dingClickListener = new DingClickListener(this,
				position, holder);
		holder.supportLayout.setOnClickListener(dingClickListener);
		// Both branches set the image, clickable and enabled state, so state left on a recycled
		// row by another comment is overwritten. The stored count replaces support_count when
		// comment_id has an entry.
		if (MyApplication.getInstance().getIntValues()
				.containsKey(comments.get(position).comment_id)) {
			holder.supportImageView.setImageResource(R.drawable.news_icon_good_pressed);
			holder.supportLayout.setClickable(false);
			holder.supportLayout.setEnabled(false);
			holder.supportCountView.setText(""
					+ MyApplication.getInstance().getIntValue(
							comments.get(position).comment_id));
		} else {
			holder.supportLayout.setClickable(true);
			holder.supportLayout.setEnabled(true);
			holder.supportImageView.setImageResource(R.drawable.detail_icon_up);
			holder.supportCountView.setText(String.valueOf(comments
					.get(position).support_count));
		}
		holder.usernameView.setText(String.valueOf(comments.get(position).passport.nickname));
		holder.commentNumberView.setText(String.valueOf(comments.get(position).reply_count));
		// create_time is read as epoch milliseconds and formatted as yyyy-MM-dd HH:mm in the
		// default locale.
		holder.timeView.setText(timeFormat.format(new Date(comments
				.get(position).create_time)));
		
		holder.contentView.setText(comments.get(position).content.trim());
		return view;
	}

}
