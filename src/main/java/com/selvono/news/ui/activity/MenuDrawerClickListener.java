package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the menu_drawer click of MainActivity$$ViewBinder to the @OnClick method.
 */
class MenuDrawerClickListener extends DebouncingOnClickListener {
	final MainActivity target;

	MenuDrawerClickListener(ButterKnife.ViewBinder<?> binder, MainActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
