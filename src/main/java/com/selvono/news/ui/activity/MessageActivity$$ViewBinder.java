/*
 * Binds MessageActivity's views from its layout. bind casts four required views into the target's
 * fields (mListView from R.id.messages, mMultiStateView from R.id.multiStateView) and puts a click
 * listener built with this binder and the target on go_back. unbind nulls the four fields and
 * leaves that listener on its view.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class MessageActivity$$ViewBinder<T extends com.selvono.news.ui.activity.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.txt_collection_tip, "field 'txt_collection_tip'");
    target.txt_collection_tip = finder.castView(view, R.id.txt_collection_tip, "field 'txt_collection_tip'");
    view = finder.findRequiredView(source, R.id.messages, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.messages, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    // go_back only gets a listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
    view.setOnClickListener(
      new GoBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
    target.txt_collection_tip = null;
    target.mListView = null;
    target.mMultiStateView = null;
  }
}
