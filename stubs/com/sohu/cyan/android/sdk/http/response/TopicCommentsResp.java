// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk), which no registry serves: the
// answer of CyanSdk.getTopicComments.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class TopicCommentsResp {
	/** One page of top-level comments, newest first. */
	public List<Comment> comments;
}
