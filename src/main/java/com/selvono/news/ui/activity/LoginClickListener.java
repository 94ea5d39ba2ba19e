package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the btn_login click of LoginActivity$$ViewBinder to the @OnClick method.
 */
class LoginClickListener extends DebouncingOnClickListener {
	final LoginActivity target;

	LoginClickListener(ButterKnife.ViewBinder<?> binder, LoginActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
