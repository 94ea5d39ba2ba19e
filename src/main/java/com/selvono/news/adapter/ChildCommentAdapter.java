/*
 * Binds a list of Cyan SDK Comment objects to child comment rows that show nickname, support
 * count, time and trimmed content. Each bind installs a new ChildDingClickListener for the row's
 * position. That listener reaches back into this adapter's package-visible cyanSdk, topicId,
 * comments and context to send the support action and update the row. Whether a comment is already
 * supported is read from the MyApplication int map keyed by comment_id, which the response
 * listener fills.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChildCommentAdapter extends BaseAdapter {
	Context context;
	/**
	 * Holds the caller's list by reference; getCount treats null as empty.
	 */
	List<Comment> comments;
	CyanSdk cyanSdk;
	private LayoutInflater inflater;
	long topicId;
	private SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.getDefault());

	public ChildCommentAdapter(Context context, List<Comment> comments,
			long topicId) {
		this.context = context;
		this.comments = comments;
		this.topicId = topicId;

		inflater = LayoutInflater.from(context);
		cyanSdk = CyanSdk.getInstance(context);
	}

	public Comment getComment(int position) {
		return comments.get(position);
	}

	/**
	 * Clears the shared list in place without calling notifyDataSetChanged, so the list view sees
	 * the change only after a later notify.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ChildViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so layout params on the root of child_comments_item are
			// not applied.
			view = inflater.inflate(R.layout.child_comments_item, null);
			holder = new ChildViewHolder();
			holder.usernameView = (TextView) view.findViewById(R.id.tx_username);
			holder.supportCountView = (TextView) view
					.findViewById(R.id.ding_count);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			holder.contentView = (TextView) view
					.findViewById(R.id.full_comment);
			holder.supportImageView = (ImageView) view
					.findViewById(R.id.support_image);
			holder.supportLayout = (LinearLayout) view
					.findViewById(R.id.support_layout);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ChildViewHolder) view.getTag();
		}

		holder.usernameView.setText(String.valueOf(comments.get(position).passport.nickname));
		holder.supportCountView.setText(String.valueOf(comments.get(position).support_count));
		// create_time is used as epoch milliseconds and printed with the yyyy-MM-dd HH:mm pattern
		// in the default locale.
		holder.timeView.setText(timeFormat.format(new Date(comments
				.get(position).create_time)));
		holder.contentView.setText(comments.get(position).content.trim());
		// A fresh listener is made on every bind, so a recycled row's button always refers to the
		// position it was bound to last.
		holder.supportLayout.setOnClickListener(new ChildDingClickListener(
				this, position, holder));
		// When comment_id has a stored entry, the row shows the pressed icon, disables the button
		// and shows the stored count. Otherwise the button is re-enabled and the icon reset,
		// because a recycled row may have been disabled for another comment.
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
		return view;
	}
}
