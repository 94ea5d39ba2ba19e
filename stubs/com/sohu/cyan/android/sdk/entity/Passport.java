// Stand-in for the Cyan comment SDK (com.sohu.cyan.android.sdk), which no registry serves: the
// account shown with a comment. Only the member the app reads is here.
package com.sohu.cyan.android.sdk.entity;

import java.io.Serializable;

public class Passport implements Serializable {
	private static final long serialVersionUID = 1L;

	public String nickname;
}
