/*
 * Wires a BaseImgsDetailActivity's eight view fields to views in its layout and clears them again.
 * bind finds each id in the source with findRequiredView, casts the view to the field's declared
 * type with castView and stores it. unbind sets the same fields back to null, so the fields hold
 * views only between the two calls.
 */
package com.selvono.news.ui.base;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selvono.news.R;

public class BaseImgsDetailActivity$$ViewBinder<T extends BaseImgsDetailActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted field
    // name appears in that failure, so every id listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.multiStateView, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.img_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.img_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_size, "field 'page_size'");
    target.page_size = finder.castView(view, R.id.page_size, "field 'page_size'");
    view = finder.findRequiredView(source, R.id.main_title, "field 'main_title'");
    target.main_title = finder.castView(view, R.id.main_title, "field 'main_title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.like, "field 'like'");
    target.like = finder.castView(view, R.id.like, "field 'like'");
    view = finder.findRequiredView(source, R.id.comment_count, "field 'comment_count'");
    target.comment_count = finder.castView(view, R.id.comment_count, "field 'comment_count'");
  }

  @Override public void unbind(T target) {
    target.mMultiStateView = null;
    target.viewPager = null;
    target.page_size = null;
    target.main_title = null;
    target.time = null;
    target.from = null;
    target.like = null;
    target.comment_count = null;
  }
}
