/*
 * Binds ResetPwdActivity's title and two password fields through ButterKnife and routes the back
 * and confirm buttons to target.onClick; unbind clears the three fields. Each lookup is required,
 * so a layout lacking any of these ids fails during bind.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class ResetPwdActivity$$ViewBinder<T extends com.selvono.news.ui.activity.ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.pwd1, "field 'pwd1'");
    target.pwd1 = finder.castView(view, R.id.pwd1, "field 'pwd1'");
    view = finder.findRequiredView(source, R.id.pwd2, "field 'pwd2'");
    target.pwd2 = finder.castView(view, R.id.pwd2, "field 'pwd2'");
    view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
    // Debouncing drops a click that arrives before the previous one is handled, so a double tap on
    // confirm sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
    target.pwd1 = null;
    target.pwd2 = null;
  }
}
