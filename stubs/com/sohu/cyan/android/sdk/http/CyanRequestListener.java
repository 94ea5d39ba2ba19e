// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk), which no registry serves: the
// answer of every CyanSdk request, called on the main thread. The response type depends on the
// request (TopicLoadResp, TopicCommentsResp, CommentReplyResp, CommentActionResp, SubmitResp).
package com.sohu.cyan.android.sdk.http;

import com.sohu.cyan.android.sdk.exception.CyanException;

public interface CyanRequestListener {
	void onRequestSucceeded(Object response);

	void onRequestFailed(CyanException exception);
}
