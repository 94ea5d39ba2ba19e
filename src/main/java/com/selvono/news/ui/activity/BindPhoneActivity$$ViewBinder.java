/*
 * Connects BindPhoneActivity to its layout: five views are found by id and stored in the target's
 * fields, and three controls get click listeners built around the target. Each lookup is required,
 * so a layout lacking one of these ids fails during bind.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class BindPhoneActivity$$ViewBinder<T extends com.selvono.news.ui.activity.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    // The field name differs from the id: input_number fills phone_number.
    view = finder.findRequiredView(source, R.id.input_number, "field 'phone_number'");
    target.phone_number = finder.castView(view, R.id.input_number, "field 'phone_number'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'input_password'");
    target.input_password = finder.castView(view, R.id.input_password, "field 'input_password'");
    view = finder.findRequiredView(source, R.id.getcode, "field 'getcode'");
    target.getcode = finder.castView(view, R.id.getcode, "field 'getcode'");
    // verify_code is both a field and a click target, so the same found view is cast for the field
    // and also given a listener.
    view = finder.findRequiredView(source, R.id.verify_code, "field 'verify_code' and method 'onClick'");
    target.verify_code = finder.castView(view, R.id.verify_code, "field 'verify_code'");
    view.setOnClickListener(new BindPhoneVerifyCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
    view.setOnClickListener(new BindPhoneBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.btn_bind, "method 'onClick'");
    view.setOnClickListener(new BindPhoneBindClickListener(this, target));
  }

  /**
   * Only fields are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.title_bar = null;
    target.phone_number = null;
    target.input_password = null;
    target.getcode = null;
    target.verify_code = null;
  }
}
