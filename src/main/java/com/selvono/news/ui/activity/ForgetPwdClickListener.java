package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the forget_password click of LoginActivity$$ViewBinder to the @OnClick method.
 */
class ForgetPwdClickListener extends DebouncingOnClickListener {
	final LoginActivity target;

	ForgetPwdClickListener(ButterKnife.ViewBinder<?> binder, LoginActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
