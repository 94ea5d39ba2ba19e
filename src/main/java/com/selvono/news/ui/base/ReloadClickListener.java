package com.selvono.news.ui.base;

import android.view.View;

/**
 * The reload button of a detail screen's error state: it shows the loading state and requests
 * the content from the network again.
 */
class ReloadClickListener implements View.OnClickListener {
	final BaseDetailActivity<?> detailActivity;
	final BaseImgsDetailActivity<?> imgsDetailActivity;

	ReloadClickListener(BaseDetailActivity<?> activity) {
		this.detailActivity = activity;
		this.imgsDetailActivity = null;
	}

	ReloadClickListener(BaseImgsDetailActivity<?> activity) {
		this.detailActivity = null;
		this.imgsDetailActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (detailActivity != null) {
			detailActivity.mMultiStateView.setViewState(3);
			detailActivity.reloadContent();
		} else {
			imgsDetailActivity.mMultiStateView.setViewState(3);
			imgsDetailActivity.requestNetwork();
		}
	}
}
