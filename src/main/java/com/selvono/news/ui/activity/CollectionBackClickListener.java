package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the go_back click of CollectionActivity$$ViewBinder to the @OnClick method.
 */
class CollectionBackClickListener extends DebouncingOnClickListener {
	final CollectionActivity target;

	CollectionBackClickListener(ButterKnife.ViewBinder<?> binder, CollectionActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
