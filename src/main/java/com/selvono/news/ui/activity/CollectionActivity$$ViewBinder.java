/*
 * Connects CollectionActivity to its layout: four views are found by id into the target's fields,
 * and the back control gets a click listener; unbind clears the four fields.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class CollectionActivity$$ViewBinder<T extends com.selvono.news.ui.activity.CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.txt_collection_tip, "field 'txt_collection_tip'");
    target.txt_collection_tip = finder.castView(view, R.id.txt_collection_tip, "field 'txt_collection_tip'");
    // The generic listview id fills mListView, the refreshable list.
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    // multiStateView fills mMultiStateView, whose child views initViews reaches into.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
    view.setOnClickListener(new CollectionBackClickListener(this, target));
  }

  /**
   * After this, late callbacks see null; showArticles and stopListRefresh check mMultiStateView
   * and mListView for that.
   */
  @Override public void unbind(T target) {
    target.title_bar = null;
    target.txt_collection_tip = null;
    target.mListView = null;
    target.mMultiStateView = null;
  }
}
