package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the go_back click of BindPhoneActivity$$ViewBinder to the @OnClick method.
 */
class BindPhoneBackClickListener extends DebouncingOnClickListener {
	final BindPhoneActivity target;

	BindPhoneBackClickListener(ButterKnife.ViewBinder<?> binder, BindPhoneActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
