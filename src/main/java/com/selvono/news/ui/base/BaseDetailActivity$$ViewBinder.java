/*
 * Fills the detail activity's view fields for ButterKnife. bind looks up each view in source by id
 * through the finder, then casts it into the matching field on target. unbind sets the same nine
 * fields back to null, so the activity stops holding those views after unbinding.
 */
package com.selvono.news.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class BaseDetailActivity$$ViewBinder<T extends com.selvono.news.ui.base.BaseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is absent, so the layout must
    // contain all nine ids.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.like, "field 'like'");
    target.like = finder.castView(view, R.id.like, "field 'like'");
    view = finder.findRequiredView(source, R.id.comments, "field 'comments'");
    target.comments = finder.castView(view, R.id.comments, "field 'comments'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    // The field txt_no_comments is bound to id txt_no_comment. comments_count and comment_count
    // are two separate ids.
    view = finder.findRequiredView(source, R.id.txt_no_comment, "field 'txt_no_comments'");
    target.txt_no_comments = finder.castView(view, R.id.txt_no_comment, "field 'txt_no_comments'");
    view = finder.findRequiredView(source, R.id.comments_count, "field 'comments_count'");
    target.comments_count = finder.castView(view, R.id.comments_count, "field 'comments_count'");
    view = finder.findRequiredView(source, R.id.comment_count, "field 'comment_count'");
    target.comment_count = finder.castView(view, R.id.comment_count, "field 'comment_count'");
  }

  /**
   * Only the fields are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.mWebView = null;
    target.like = null;
    target.comments = null;
    target.container = null;
    target.mProgressBar = null;
    target.txt_no_comments = null;
    target.comments_count = null;
    target.comment_count = null;
  }
}
