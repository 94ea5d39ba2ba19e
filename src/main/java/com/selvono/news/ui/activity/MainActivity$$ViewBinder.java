/*
 * Binds MainActivity's views from its layout. bind looks up four required views by id, casts each
 * into the matching field on the target, and puts a click listener on the menu drawer view. unbind
 * nulls those four fields, so bind must run before the fields are read.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class MainActivity$$ViewBinder<T extends com.selvono.news.ui.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_view, "field 'tab_view'");
    target.tab_view = finder.castView(view, R.id.tab_view, "field 'tab_view'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'main_content'");
    target.main_content = finder.castView(view, R.id.main_content, "field 'main_content'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btn_search'");
    target.btn_search = finder.castView(view, R.id.btn_search, "field 'btn_search'");
    view = finder.findRequiredView(source, R.id.notify_message, "field 'notify_message'");
    target.notify_message = finder.castView(view, R.id.notify_message, "field 'notify_message'");
    // The drawer view goes into no field. It only gets a listener that is built with this binder
    // and the target.
    view = finder.findRequiredView(source, R.id.menu_drawer, "method 'onClick'");
    view.setOnClickListener(
      new MenuDrawerClickListener(this, target));
  }

  /**
   * Only the four fields are cleared here. The drawer's click listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.tab_view = null;
    target.main_content = null;
    target.btn_search = null;
    target.notify_message = null;
  }
}
