package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes the go_back click of LoginActivity$$ViewBinder and MessageActivity$$ViewBinder to the
 * target's @OnClick method.
 */
class GoBackClickListener extends DebouncingOnClickListener {
	final View.OnClickListener target;

	GoBackClickListener(ButterKnife.ViewBinder<?> binder, View.OnClickListener target) {
		this.target = target;
	}

	@Override
	public void doClick(View view) {
		target.onClick(view);
	}
}
