/*
 * Wires ten views of the NewsDetailActivity layout to its single onClick method, after the base
 * detail binder has run. bind looks up each view by id in the source and fails if any is absent.
 * It then attaches a debouncing listener that forwards the clicked View unchanged, so onClick must
 * tell the buttons apart by id. No view references are stored, so unbinding has nothing of its own
 * to release.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class NewsDetailActivity$$ViewBinder<T extends com.selvono.news.ui.activity.NewsDetailActivity> extends com.selvono.news.ui.base.BaseDetailActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class bindings run first, so inherited fields are set before any of these listeners
    // can fire.
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout,
    // and the quoted text names this binding in that error.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, so a double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.share_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.talk_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.like_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sina_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_wechat_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_zone_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_friend_share, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The empty-comments placeholder is bound the same way, so tapping it goes through the same
    // onClick branch style as talk_layout.
    view = finder.findRequiredView(source, R.id.txt_no_comment, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only base class state is cleared here, because this binder keeps no fields on the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
