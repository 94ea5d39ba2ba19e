/*
 * Serves as a GestureDetector listener that sends the given BaseActivity back on a rightward drag.
 * The drag must move more than 100 pixels to the right while drifting less than 60 pixels
 * vertically. Every other callback does nothing and returns false.
 */
package com.selvono.news.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvono.news.base.BaseActivity;

/**
 * 手势的监听器
 */
public class SwipeBackListener implements GestureDetector.OnGestureListener{
    BaseActivity activity;
	public SwipeBackListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onScroll(MotionEvent firstEvent, MotionEvent secondEvent, float arg2, float arg3) {
		boolean consume = false;
		// firstEvent is where the gesture began and secondEvent is the current point. For example,
		// a drag from (40, 300) to (160, 320) gives 120 > 100 and 20 < 60, so it goes back.
		if (secondEvent.getX() - firstEvent.getX() > 100
				&& Math.abs(firstEvent.getY()-secondEvent.getY())<60) {
            activity.onBackPressed();
            consume = true;
		}
		return consume;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		
		return false;
	}

}
