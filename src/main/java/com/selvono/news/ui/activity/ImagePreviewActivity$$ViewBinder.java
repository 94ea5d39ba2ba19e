/*
 * Binds the preview screen's pager and page counter into the activity's fields. Unbinding sets
 * both fields back to null, so the activity keeps no view references.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;

public class ImagePreviewActivity$$ViewBinder<T extends ImagePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_viewpager, "field 'viewPager'");
    // castView returns the view as the field's declared type, here the ViewPager.
    target.viewPager = finder.castView(view, R.id.img_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.page_size, "field 'page_size'");
    target.page_size = finder.castView(view, R.id.page_size, "field 'page_size'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.page_size = null;
  }
}
