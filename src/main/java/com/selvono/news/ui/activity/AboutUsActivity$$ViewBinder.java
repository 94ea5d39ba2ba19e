/*
 * Connects AboutUsActivity to its layout: the title bar view is found by id and stored in the
 * target's field, and the back control gets a click listener; unbind clears only that field.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class AboutUsActivity$$ViewBinder<T extends com.selvono.news.ui.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
    view.setOnClickListener(new AboutUsBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
  }
}
