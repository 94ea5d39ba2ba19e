// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk), which no registry serves: one
// comment of a topic as CyanSdk hands it out. Only the members the app reads are here.
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;

	public long comment_id;
	public String content;
	/** Milliseconds since the epoch. */
	public long create_time;
	public int support_count;
	public int reply_count;
	public Passport passport;

	public long getCreate_time() {
		return create_time;
	}
}
