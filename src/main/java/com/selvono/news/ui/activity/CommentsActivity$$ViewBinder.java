/*
 * Connects CommentsActivity's layout to its fields. bind looks up the list, the comment count
 * label and the no-comment label by id, stores each one on the target, and sends clicks on the
 * no-comment label to target.onClick. unbind clears those three fields.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvono.news.R;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.comments_count, "field 'comment_count'");
        target.comment_count = finder.castView(view, R.id.comments_count, "field 'comment_count'");
        // The view found here is both stored and given the click listener.
        // DebouncingOnClickListener filters out rapid repeat clicks before they reach onClick.
        view = finder.findRequiredView(source, R.id.txt_no_comment, "field 'txt_no_comment' and method 'onClick'");
        target.txt_no_comment = finder.castView(view, R.id.txt_no_comment, "field 'txt_no_comment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mListView = null;
        target.comment_count = null;
        target.txt_no_comment = null;
    }
}
