/*
 * Connects a UserProtocolActivity to its inflated layout. bind looks up the title and web views by
 * id, stores them in the activity's fields, and sends clicks on the back view to the activity's
 * onClick. unbind clears the two fields again.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class UserProtocolActivity$$ViewBinder<T extends UserProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    // The back view must exist but is kept in no field. Only the listener below holds the
    // activity, and unbind does not remove that listener.
    view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
    view.setOnClickListener(new UserProtocolBackClickListener(target));
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
    target.mWebView = null;
  }

  /**
   * Passes the clicked view on unchanged, so the activity's own switch on the view id chooses the
   * action.
   */
  class UserProtocolBackClickListener implements android.view.View.OnClickListener {
    private final T target;

    UserProtocolBackClickListener(T target) {
      this.target = target;
    }

    @Override public void onClick(android.view.View p0) {
      target.onClick(p0);
    }
  }
}
