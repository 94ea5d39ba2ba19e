// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk), which no registry serves: the
// answer of CyanSdk.commentAction.
package com.sohu.cyan.android.sdk.http.response;

public class CommentActionResp {
	/** The comment's new like count, or 0 when the action was refused (already liked here). */
	public int count;
}
