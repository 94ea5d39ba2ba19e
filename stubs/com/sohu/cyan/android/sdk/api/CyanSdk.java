// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk.api.CyanSdk), which no registry
// serves. It keeps topics, comments, replies and likes in this process's memory and answers every
// request through its CyanRequestListener on the main thread, as the app's listeners update views.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentActionResp;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CyanSdk {
	/** Name shown with comments sent while no account is signed in to the SDK. */
	private static final String GUEST_NICKNAME = "示例账号";

	private static final int ERROR_NOT_FOUND = 404;
	private static final int ERROR_BAD_REQUEST = 400;

	public enum CommentActionType {
		DING
	}

	private static CyanSdk instance;

	private final List<Topic> topics = new ArrayList<Topic>();
	/** Every comment and reply by id. */
	private final Map<Long, Comment> comments = new HashMap<Long, Comment>();
	/** Ids of the comments this device has liked. */
	private final Set<Long> dinged = new HashSet<Long>();
	private long lastTopicId;
	private long lastCommentId;

	private static class Topic {
		long id;
		String url;
		String sourceId;
		/** Top-level comments, oldest first. */
		final List<Comment> comments = new ArrayList<Comment>();
		/** Replies by the id of the comment they answer, oldest first. */
		final Map<Long, List<Comment>> replies = new HashMap<Long, List<Comment>>();
	}

	private CyanSdk() {
	}

	public static synchronized CyanSdk getInstance(Context context) {
		if (instance == null) {
			instance = new CyanSdk();
		}
		return instance;
	}

	/**
	 * Finds the topic by its url, else by its source id, creating it on first load, and answers
	 * with its id, its top-level comment count, its hotSize most liked comments and the newest
	 * pageSize comments. topicTitle, categoryId, orderBy, scope, style and subSize are taken in the
	 * SDK's call form; comments always come newest first and without their replies.
	 */
	public void loadTopic(String topicUrl, String topicTitle, String topicSourceId, String categoryId,
			int pageSize, int hotSize, String orderBy, String scope, int style, int subSize,
			CyanRequestListener listener) {
		TopicLoadResp resp = new TopicLoadResp();
		synchronized (this) {
			Topic topic = findTopic(topicUrl, topicSourceId);
			if (topic == null) {
				topic = new Topic();
				topic.id = ++lastTopicId;
				topic.url = topicUrl;
				topic.sourceId = topicSourceId;
				topics.add(topic);
			}
			resp.topic_id = topic.id;
			resp.cmt_sum = topic.comments.size();
			resp.comments = page(topic, pageSize, 1);
			resp.hots = hots(topic, hotSize);
		}
		succeed(listener, resp);
	}

	/**
	 * Answers page pageNo (from 1) of pageSize top-level comments, newest first. The first page is
	 * the one loadTopic already gave.
	 */
	public void getTopicComments(long topicId, int pageSize, int pageNo, String orderBy, String scope,
			int hotSize, int subSize, CyanRequestListener listener) {
		TopicCommentsResp resp = new TopicCommentsResp();
		synchronized (this) {
			Topic topic = topic(topicId);
			if (topic == null) {
				fail(listener, ERROR_NOT_FOUND, "话题不存在");
				return;
			}
			resp.comments = page(topic, pageSize, pageNo);
		}
		succeed(listener, resp);
	}

	/**
	 * Answers page pageNo (from 1) of pageSize replies to one comment, oldest first.
	 */
	public void getCommentReplies(long topicId, long commentId, int pageSize, int pageNo,
			CyanRequestListener listener) {
		CommentReplyResp resp = new CommentReplyResp();
		synchronized (this) {
			Topic topic = topic(topicId);
			if (topic == null || !comments.containsKey(commentId)) {
				fail(listener, ERROR_NOT_FOUND, "评论不存在");
				return;
			}
			List<Comment> replies = topic.replies.get(commentId);
			resp.comments = slice(replies == null ? new ArrayList<Comment>() : replies, pageSize, pageNo);
		}
		succeed(listener, resp);
	}

	/**
	 * Adds a comment to the topic, or with a replyId above 0 a reply to that comment, which then
	 * counts one more reply. Answers with the new comment's id.
	 */
	public void submitComment(long topicId, String content, long replyId, CyanRequestListener listener) {
		SubmitResp resp = new SubmitResp();
		synchronized (this) {
			Topic topic = topic(topicId);
			if (topic == null) {
				fail(listener, ERROR_NOT_FOUND, "话题不存在");
				return;
			}
			if (content == null || content.trim().length() == 0) {
				fail(listener, ERROR_BAD_REQUEST, "评论内容不能为空");
				return;
			}
			Comment parent = null;
			if (replyId > 0) {
				parent = comments.get(replyId);
				if (parent == null) {
					fail(listener, ERROR_NOT_FOUND, "评论不存在");
					return;
				}
			}
			Comment comment = new Comment();
			comment.comment_id = ++lastCommentId;
			comment.content = content;
			comment.create_time = System.currentTimeMillis();
			comment.passport = new Passport();
			comment.passport.nickname = GUEST_NICKNAME;
			comments.put(comment.comment_id, comment);
			if (parent == null) {
				topic.comments.add(comment);
			} else {
				List<Comment> replies = topic.replies.get(replyId);
				if (replies == null) {
					replies = new ArrayList<Comment>();
					topic.replies.put(replyId, replies);
				}
				replies.add(comment);
				parent.reply_count++;
			}
			resp.id = comment.comment_id;
		}
		succeed(listener, resp);
	}

	/**
	 * A DING adds one like to the comment and answers its new count. A comment takes one like from
	 * this device: a second DING is refused with count 0.
	 */
	public void commentAction(long topicId, long commentId, CommentActionType type,
			CyanRequestListener listener) {
		CommentActionResp resp = new CommentActionResp();
		synchronized (this) {
			Comment comment = comments.get(commentId);
			if (topic(topicId) == null || comment == null) {
				fail(listener, ERROR_NOT_FOUND, "评论不存在");
				return;
			}
			if (type == CommentActionType.DING && dinged.add(commentId)) {
				comment.support_count++;
				resp.count = comment.support_count;
			}
		}
		succeed(listener, resp);
	}

	private Topic findTopic(String url, String sourceId) {
		for (Topic topic : topics) {
			if (url != null && url.equals(topic.url)) {
				return topic;
			}
		}
		if (sourceId != null && sourceId.length() > 0) {
			for (Topic topic : topics) {
				if (sourceId.equals(topic.sourceId)) {
					return topic;
				}
			}
		}
		return null;
	}

	private Topic topic(long topicId) {
		for (Topic topic : topics) {
			if (topic.id == topicId) {
				return topic;
			}
		}
		return null;
	}

	private List<Comment> page(Topic topic, int pageSize, int pageNo) {
		List<Comment> newestFirst = new ArrayList<Comment>(topic.comments);
		Collections.reverse(newestFirst);
		return slice(newestFirst, pageSize, pageNo);
	}

	private List<Comment> hots(Topic topic, int hotSize) {
		List<Comment> liked = new ArrayList<Comment>();
		for (Comment comment : topic.comments) {
			if (comment.support_count > 0) {
				liked.add(comment);
			}
		}
		Collections.sort(liked, new Comparator<Comment>() {
			@Override
			public int compare(Comment first, Comment second) {
				return second.support_count - first.support_count;
			}
		});
		return slice(liked, hotSize, 1);
	}

	/** Copies of one page, so the app's edits never reach the stored comments. */
	private List<Comment> slice(List<Comment> all, int pageSize, int pageNo) {
		List<Comment> result = new ArrayList<Comment>();
		int from = Math.max(pageNo - 1, 0) * Math.max(pageSize, 0);
		for (int i = from; i < Math.min(from + pageSize, all.size()); i++) {
			result.add(copy(all.get(i)));
		}
		return result;
	}

	private Comment copy(Comment stored) {
		Comment comment = new Comment();
		comment.comment_id = stored.comment_id;
		comment.content = stored.content;
		comment.create_time = stored.create_time;
		comment.support_count = stored.support_count;
		comment.reply_count = stored.reply_count;
		comment.passport = new Passport();
		comment.passport.nickname = stored.passport.nickname;
		return comment;
	}

	private void succeed(final CyanRequestListener listener, final Object response) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestSucceeded(response);
			}
		});
	}

	private void fail(final CyanRequestListener listener, int errorCode, String errorMessage) {
		final CyanException exception = new CyanException(errorCode, errorMessage);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRequestFailed(exception);
			}
		});
	}
}
