/*
 * Binds FindPasswordActivity's title, phone and code inputs, and its get-code and next-step
 * buttons, to the target. The get-code, next-step and back buttons forward clicks to
 * target.onClick. Field names differ from view ids, with input_number bound to phone_number and
 * get_code to verify_code. unbind clears the five stored fields; the back button is never kept.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
        target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
        view = finder.findRequiredView(source, R.id.input_number, "field 'phone_number'");
        target.phone_number = finder.castView(view, R.id.input_number, "field 'phone_number'");
        view = finder.findRequiredView(source, R.id.input_code, "field 'code_number'");
        target.code_number = finder.castView(view, R.id.input_code, "field 'code_number'");
        // The description names both the field and the method, so an error for a missing view
        // reports which binding needed it.
        view = finder.findRequiredView(source, R.id.get_code, "field 'verify_code' and method 'onClick'");
        target.verify_code = finder.castView(view, R.id.get_code, "field 'verify_code'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_next_step, "field 'btn_next_step' and method 'onClick'");
        target.btn_next_step = finder.castView(view, R.id.btn_next_step, "field 'btn_next_step'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button is looked up only to attach its listener.
        view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.title_bar = null;
        target.phone_number = null;
        target.code_number = null;
        target.verify_code = null;
        target.btn_next_step = null;
    }
}
