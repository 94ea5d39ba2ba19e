/*
 * Looks up the fragment's list view, state view and refresh button in the source by resource id,
 * casts each to its field's type and assigns it; unbind clears the same three fields.
 */
package com.selvono.news.ui.base;

import butterknife.ButterKnife;

import com.selvono.news.R;

/**
 * Auto-generated - Don't modify it
 */
public class BaseRandomListFragment$$ViewBinder<T extends BaseRandomListFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T fragment, Object source) {

        // Each lookup is required, so a missing view fails the bind instead of leaving the field
        // null.
        fragment.mListView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");

        fragment.mMultiStateView = finder.castView(finder.findRequiredView(source, R.id.multiStateView, "field 'mMultiStateView'"), R.id.multiStateView, "field 'mMultiStateView'");

        fragment.btn_refresh = finder.castView(finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'"), R.id.btn_refresh, "field 'btn_refresh'");
    }

    /**
     * After this, BaseRandomListFragment's null checks in stopListRefreshing and onLoadError see
     * the views as gone.
     */
    @Override
    public void unbind(T t) {

        t.mListView = null;

        t.mMultiStateView = null;

        t.btn_refresh = null;
    }
}
