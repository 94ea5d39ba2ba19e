// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk), which no registry serves: the
// answer of CyanSdk.submitComment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
	/** Id of the new comment. */
	public long id;
}
