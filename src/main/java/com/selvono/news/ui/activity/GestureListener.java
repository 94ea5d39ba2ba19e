package com.selvono.news.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipe back on the first picture of ImageDetailActivity: a rightward drag of over 100 px with
 * under 60 px of vertical drift, moving faster than MIN_SWIPE_VELOCITY px per second, leaves the screen.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final ImageDetailActivity activity;

	GestureListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
		boolean consume = false;
		if (secondEvent.getX() - firstEvent.getX() > 100
				&& Math.abs(firstEvent.getY() - secondEvent.getY()) < 60
				&& activity.velocityX > ImageDetailActivity.MIN_SWIPE_VELOCITY) {
			activity.onBackPressed();
			consume = true;
		}
		return consume;
	}
}
