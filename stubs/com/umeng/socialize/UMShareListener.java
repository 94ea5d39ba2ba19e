// Stand-in for Umeng social (com.umeng.socialize.UMShareListener), which no registry serves: the
// new API's share callback.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
	void onResult(SHARE_MEDIA platform);

	void onError(SHARE_MEDIA platform, Throwable throwable);

	void onCancel(SHARE_MEDIA platform);
}
