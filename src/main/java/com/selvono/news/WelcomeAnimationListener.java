/*
 * When the welcome animation ends, Welcome.redirectTo is called to move on; start and repeat
 * events are ignored.
 */
package com.selvono.news;

import android.view.animation.Animation;

class WelcomeAnimationListener implements Animation.AnimationListener {
	final Welcome welcome;
	
	WelcomeAnimationListener(Welcome welcome) {
		this.welcome = welcome;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		welcome.redirectTo();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
