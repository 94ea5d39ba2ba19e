package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the go_back click of AboutUsActivity$$ViewBinder to the @OnClick method.
 */
class AboutUsBackClickListener extends DebouncingOnClickListener {
	final AboutUsActivity target;

	AboutUsBackClickListener(ButterKnife.ViewBinder<?> binder, AboutUsActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
