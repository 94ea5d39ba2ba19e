/*
 * Forwards a debounced tap on BindPhoneActivity's verify_code view to the activity's onClick.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the verify_code click of BindPhoneActivity$$ViewBinder to the @OnClick method.
 */
class BindPhoneVerifyCodeClickListener extends DebouncingOnClickListener {
	final BindPhoneActivity target;

	BindPhoneVerifyCodeClickListener(ButterKnife.ViewBinder<?> binder, BindPhoneActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		// The view goes along because go_back and btn_bind also route to this same onClick, so it
		// tells which was tapped.
		target.onClick(view);
	}
}
