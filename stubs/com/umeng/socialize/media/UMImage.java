// Stand-in for Umeng social (com.umeng.socialize.media.UMImage), which no registry serves: the
// image of a share, here a drawable of the app.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final Context context;
	private final int resId;

	public UMImage(Context context, int resId) {
		this.context = context;
		this.resId = resId;
	}

	@Override
	public String toString() {
		return context.getResources().getResourceName(resId);
	}
}
