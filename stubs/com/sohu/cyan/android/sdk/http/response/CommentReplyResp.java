// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk), which no registry serves: the
// answer of CyanSdk.getCommentReplies.
package com.sohu.cyan.android.sdk.http.response;

import com.sohu.cyan.android.sdk.entity.Comment;

import java.util.List;

public class CommentReplyResp {
	/** One page of the replies to a comment, oldest first. */
	public List<Comment> comments;
}
