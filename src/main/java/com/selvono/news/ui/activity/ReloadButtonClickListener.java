package com.selvono.news.ui.activity;

import android.view.View;

/**
 * The reload button of MessageActivity's error state loads the current page again.
 */
class ReloadButtonClickListener implements View.OnClickListener {
	final MessageActivity activity;

	ReloadButtonClickListener(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mMultiStateView.setViewState(3);
		activity.loadData(true);
	}
}
