/*
 * Attaches EnterActivity's click handling. bind stores the just_look text and the close button on
 * the target. It gives those two and the login, register and three third-party login buttons a
 * listener that forwards to target.onClick. unbind clears only the two stored fields, because the
 * other views are never kept on the target.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class EnterActivity$$ViewBinder<T extends EnterActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every listener calls the same onClick, which tells the buttons apart by view id.
        view = finder.findRequiredView(source, R.id.just_look, "field 'just_look' and method 'onClick'");
        target.just_look = finder.castView(view, R.id.just_look, "field 'just_look'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
        target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, views only receive listeners and are not stored. findRequiredView still
        // requires each one, so a view missing from the layout makes bind fail with an error
        // naming the binding.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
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
        view = finder.findRequiredView(source, R.id.sino_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.weixin_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.qq_login, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.just_look = null;
        target.btn_close = null;
    }
}
