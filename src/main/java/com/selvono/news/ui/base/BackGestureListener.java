package com.selvono.news.ui.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Swipe back for BaseBackActivity: a rightward drag of over 100 px with under 60 px of vertical
 * drift, moving faster than MIN_SWIPE_VELOCITY px per second, leaves the screen.
 */
class BackGestureListener extends GestureDetector.SimpleOnGestureListener {
	final BaseBackActivity activity;

	BackGestureListener(BaseBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float distanceX, float distanceY) {
		boolean consume = false;
		if (secondEvent.getX() - firstEvent.getX() > 100
				&& Math.abs(firstEvent.getY() - secondEvent.getY()) < 60
				&& activity.velocity > BaseBackActivity.MIN_SWIPE_VELOCITY) {
			activity.onBackPressed();
			consume = true;
		}
		return consume;
	}
}
