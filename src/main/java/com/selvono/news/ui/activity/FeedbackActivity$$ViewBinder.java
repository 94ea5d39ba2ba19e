/*
 * Binds FeedbackActivity's title, feedback text and email fields to the target, and sends clicks
 * on the back and submit buttons to target.onClick. unbind clears the three fields; the two
 * buttons are never stored.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
        target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
        view = finder.findRequiredView(source, R.id.feed_content, "field 'feed_content'");
        target.feed_content = finder.castView(view, R.id.feed_content, "field 'feed_content'");
        view = finder.findRequiredView(source, R.id.user_email, "field 'user_email'");
        target.user_email = finder.castView(view, R.id.user_email, "field 'user_email'");
        // The back and submit buttons share one onClick that switches on the view id. Both must
        // exist in the layout, or findRequiredView makes bind fail.
        view = finder.findRequiredView(source, R.id.go_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_feed, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.title_bar = null;
        target.feed_content = null;
        target.user_email = null;
    }
}
