/*
 * Binds SearchActivity's search box, result list and state view through ButterKnife and routes the
 * back and search buttons to target.onClick; unbind clears the three fields.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class SearchActivity$$ViewBinder<T extends com.selvono.news.ui.activity.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The search field is bound from the title_bar id, so that view in the layout must be the
    // AutoCompleteTextView the activity declares, or the cast fails.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.title_bar, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners stay attached; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.et_search = null;
    target.listView = null;
    target.mMultiStateView = null;
  }
}
