// Stand-in for Umeng social (com.umeng.socialize.controller.listener.SocializeListeners), which
// no registry serves: the old API's share callback.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {
	public interface SnsPostListener {
		void onStart();

		/** status is UMSocialService.STATUS_SUCCESS or UMSocialService.STATUS_FAILED. */
		void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity);
	}
}
