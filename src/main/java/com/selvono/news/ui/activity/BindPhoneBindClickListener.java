package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the btn_bind click of BindPhoneActivity$$ViewBinder to the @OnClick method.
 */
class BindPhoneBindClickListener extends DebouncingOnClickListener {
	final BindPhoneActivity target;

	BindPhoneBindClickListener(ButterKnife.ViewBinder<?> binder, BindPhoneActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
