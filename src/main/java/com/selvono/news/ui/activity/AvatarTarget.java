package com.selvono.news.ui.activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Puts the loaded avatar into the side menu's profile image. When the load fails the image keeps
 * the layout's default picture.
 */
class AvatarTarget extends SimpleTarget<Bitmap> {
	final MainActivity activity;

	AvatarTarget(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
		if (activity.profileImage != null) {
			activity.profileImage.setImageBitmap(resource);
		}
	}
}
