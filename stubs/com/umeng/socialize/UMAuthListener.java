// Stand-in for Umeng social (com.umeng.socialize.UMAuthListener), which no registry serves: the
// sign-in callback of UMShareAPI.doOauthVerify.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
	void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

	void onError(SHARE_MEDIA platform, int action, Throwable throwable);

	void onCancel(SHARE_MEDIA platform, int action);
}
