/*
 * Binds the fragment's mListView to the listview id, failing if that id is missing; unbind nulls
 * it again, which is why BaseListFragment checks mListView for null after its view is gone.
 */
package com.selvono.news.ui.base;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selvono.news.R;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
