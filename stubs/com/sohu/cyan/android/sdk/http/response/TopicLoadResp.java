// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk), which no registry serves: the
// answer of CyanSdk.loadTopic.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicLoadResp {
	public long topic_id;
	/** Number of top-level comments of the topic. */
	public int cmt_sum;
	/** The most liked comments, at most hotSize of them. */
	public List<Comment> hots;
	/** The first page of top-level comments, newest first. */
	public List<Comment> comments;
}
