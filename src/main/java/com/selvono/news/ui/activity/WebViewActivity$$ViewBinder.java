/*
 * In bind, fills WebViewActivity's single web view field from the layout by id, failing if the
 * view is absent; unbind sets the field back to null.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
