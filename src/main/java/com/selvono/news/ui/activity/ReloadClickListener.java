package com.selvono.news.ui.activity;

import android.view.View;

/**
 * The reload button of CollectionActivity's error state loads the current page again.
 */
class ReloadClickListener implements View.OnClickListener {
	final CollectionActivity activity;

	ReloadClickListener(CollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mMultiStateView.setViewState(3);
		activity.loadArticles(true);
	}
}
