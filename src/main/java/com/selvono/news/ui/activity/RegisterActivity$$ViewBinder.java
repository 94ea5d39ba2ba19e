/*
 * Connects RegisterActivity to its layout through ButterKnife. bind looks up each required view in
 * source, casts it into the matching target field, and routes the verify-code, back and register
 * clicks to target.onClick. unbind clears the same seven fields. bind must run after the
 * activity's layout is set, because every lookup is required and a missing id fails at once.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class RegisterActivity$$ViewBinder<T extends com.selvono.news.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.input_number, "field 'phone_number'");
    target.phone_number = finder.castView(view, R.id.input_number, "field 'phone_number'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'input_password'");
    target.input_password = finder.castView(view, R.id.input_password, "field 'input_password'");
    view = finder.findRequiredView(source, R.id.getcode, "field 'getcode'");
    target.getcode = finder.castView(view, R.id.getcode, "field 'getcode'");
    // verify_code is both stored as a field and given a click listener, so one lookup serves both
    // uses; the description text names both for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verify_code' and method 'onClick'");
    target.verify_code = finder.castView(view, R.id.verify_code, "field 'verify_code'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a double tap sends a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_protocol, "field 'user_protocol'");
    target.user_protocol = finder.castView(view, R.id.user_protocol, "field 'user_protocol'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.checkbox, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.title_bar = null;
    target.phone_number = null;
    target.input_password = null;
    target.getcode = null;
    target.verify_code = null;
    target.user_protocol = null;
    target.mCheckBox = null;
  }
}
