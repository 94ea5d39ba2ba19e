/*
 * Connects BottomDialogView's take_photo, upload_local and cancel buttons to its onClick. bind
 * finds each required view in the source, failing if one is missing, and gives it a
 * DebouncingOnClickListener that forwards the clicked view, so a tap following another too closely
 * is ignored. unbind is empty because no view is stored on the target.
 */
package com.selvono.news.ui.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class BottomDialogView$$ViewBinder<T extends BottomDialogView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, since each view is needed only to attach its listener.
    View view;
    view = finder.findRequiredView(source, R.id.take_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.upload_local, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
