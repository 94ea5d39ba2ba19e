package com.selvono.news.ui.activity;

import android.view.animation.Animation;

/**
 * Leaves the welcome screen for the main screen when its fade-in ends.
 */
class AnimationEndListener implements Animation.AnimationListener {
	final WelcomeActivity activity;

	AnimationEndListener(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.enterMain();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
