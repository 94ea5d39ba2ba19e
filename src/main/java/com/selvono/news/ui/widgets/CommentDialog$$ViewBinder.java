/*
 * Binds CommentDialog's commenting, text_count and btn_post fields from the source view, failing
 * when any id is missing. It routes btn_post clicks to the dialog's onClick through a
 * DebouncingOnClickListener, looking that view up once for both the field and the listener. unbind
 * nulls the three fields but leaves the listener on the view.
 */
package com.selvono.news.ui.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class CommentDialog$$ViewBinder<T extends CommentDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.commenting = finder.castView(finder.findRequiredView(source, R.id.commenting, "field 'commenting'"), R.id.commenting, "field 'commenting'");
    target.text_count = finder.castView(finder.findRequiredView(source, R.id.text_count, "field 'text_count'"), R.id.text_count, "field 'text_count'");
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btn_post' and method 'onClick'");
    target.btn_post = finder.castView(view, R.id.btn_post, "field 'btn_post'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.commenting = null;
    target.text_count = null;
    target.btn_post = null;
  }
}
