package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the back_layout click of ImageDetailActivity$$ViewBinder to the @OnClick method.
 */
class BackClickListener extends DebouncingOnClickListener {
	final ImageDetailActivity target;

	BackClickListener(ButterKnife.ViewBinder<?> binder, ImageDetailActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
