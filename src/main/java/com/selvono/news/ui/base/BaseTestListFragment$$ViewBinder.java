/*
 * Fills the three view fields that BaseTestListFragment marks with @Bind: bind finds each id in
 * the source view, failing if it is absent, and casts it into the field.
 */
package com.selvono.news.ui.base;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class BaseTestListFragment$$ViewBinder<T extends BaseTestListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
    target.mMultiStateView = finder.castView(finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'"), R.id.multiStateView, "field 'mMultiStateView'");
    target.btn_refresh = finder.castView(finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'"), R.id.btn_refresh, "field 'btn_refresh'");
  }

  /**
   * Clears the same three fields so the fragment no longer refers to views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.mMultiStateView = null;
    target.btn_refresh = null;
  }
}
