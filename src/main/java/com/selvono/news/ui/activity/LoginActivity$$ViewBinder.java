/*
 * Looks up the login screen's title, phone field, password field and forgot-password link, and
 * stores them on the activity. It attaches click listeners to the forgot-password link, the back
 * button and the login button. The forgot-password view is both a field and a click target, so one
 * lookup serves both. Unbinding clears only the four stored fields.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    // Field names differ from the ids: phone_number fills user_phone and password fills user_pwd.
    view = finder.findRequiredView(source, R.id.phone_number, "field 'user_phone'");
    target.user_phone = finder.castView(view, R.id.phone_number, "field 'user_phone'");
    view = finder.findRequiredView(source, R.id.password, "field 'user_pwd'");
    target.user_pwd = finder.castView(view, R.id.password, "field 'user_pwd'");
    view = finder.findRequiredView(source, R.id.forget_password, "field 'forget_pwd' and method 'onClick'");
    target.forget_pwd = finder.castView(view, R.id.forget_password, "field 'forget_pwd'");
    view.setOnClickListener(new ForgetPwdClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
    view.setOnClickListener(new GoBackClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new LoginClickListener(this, target)
    );
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
    target.user_phone = null;
    target.user_pwd = null;
    target.forget_pwd = null;
  }
}
