/*
 * Wires the five share and cancel views of a ShareDialogView to its onClick method. bind looks up
 * each view by id in the source and attaches a debouncing listener that forwards the click to the
 * target. unbind leaves those listeners in place.
 */
package com.selvono.news.ui.widgets;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class ShareDialogView$$ViewBinder<T extends ShareDialogView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and the string
    // names this binding in that error message.
    view = finder.findRequiredView(source, R.id.sina_share_img, "method 'onClick'");
    // The debouncing listener ignores further clicks until the first has been handled, so a quick
    // double tap starts a single share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_share_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.qzone_share_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.friend_share_img, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tx_cancel_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * There is nothing to release, because bind assigns no fields of the target.
   */
  @Override
  public void unbind(T target) {
  }
}
