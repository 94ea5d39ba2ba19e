/*
 * Prepares UpdateNameDialog for use: bind finds the input_number view, casts it and stores it in
 * the dialog's field. It then points the confirm and cancel views at the dialog's onClick through
 * debouncing listeners. unbind nulls input_number so the dialog no longer holds that view.
 */
package com.selvono.news.ui.widgets;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class UpdateNameDialog$$ViewBinder<T extends UpdateNameDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_number, "field 'input_number'");
    // castView fails with the given description if the found view is not an AppCompatEditText.
    target.input_number = finder.castView(view, R.id.input_number, "field 'input_number'");
    view = finder.findRequiredView(source, R.id.tx_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.input_number = null;
  }
}
