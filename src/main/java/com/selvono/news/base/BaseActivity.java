package com.selvono.news.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selvono.news.gesture.SwipeBackListener;

/**
 * Base of the old detail and comment screens: a rightward swipe anywhere on the screen goes back,
 * as SwipeBackListener decides.
 */
public class BaseActivity extends Activity {
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(this, new SwipeBackListener(this));
	}

	/**
	 * Every touch passes the detector before the views see it. A finishing screen is not fed, so
	 * the rest of one swipe does not go back a second time.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (!isFinishing() && gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
