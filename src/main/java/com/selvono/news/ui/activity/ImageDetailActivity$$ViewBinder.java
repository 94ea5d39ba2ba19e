/*
 * Binds click handling for the image-detail screen on top of the base gallery binder. Five layouts
 * (back, share, comment, talk, like) each get their own listener object, built from this binder
 * and the target. No view fields are stored here.
 */
package com.selvono.news.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;
import com.selvono.news.ui.base.BaseImgsDetailActivity$$ViewBinder;

public class ImageDetailActivity$$ViewBinder<T extends ImageDetailActivity> extends BaseImgsDetailActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the views the parent activity declares are bound before these
    // listeners are attached.
    super.bind(finder, target, source);

    View view;
    // The third argument only describes the binding for ButterKnife's error message when the view
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    view.setOnClickListener(new BackClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.share_layout, "method 'onClick'");
    view.setOnClickListener(new ShareClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.comment_layout, "method 'onClick'");
    view.setOnClickListener(new CommentClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.talk_layout, "method 'onClick'");
    view.setOnClickListener(new TalkClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.like_layout, "method 'onClick'");
    view.setOnClickListener(new LikeClickListener(this, target)
    );
  }

  /**
   * Only the base cleanup runs, because this binder stores nothing on the target.
   */
  @Override public void unbind(T target) {
    super.unbind(target);


  }
}
