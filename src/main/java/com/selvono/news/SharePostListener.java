/*
 * A share post callback for ImgsDetailActivity whose start and completion handlers do nothing, so
 * the share result has no effect on the screen, whatever its status.
 */
package com.selvono.news;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class SharePostListener implements SocializeListeners.SnsPostListener {
	final ImgsDetailActivity activity;
	
	SharePostListener(ImgsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(SHARE_MEDIA media, int status,
			SocializeEntity entity) {
		
	}

	@Override
	public void onStart() {
	}
}
