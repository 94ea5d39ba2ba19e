package com.selvono.news.ui.activity;

import com.selvono.news.R;
import com.selvono.news.util.CodeCountdownTimer;

/**
 * Gives BindPhoneActivity's verify_code button its send background back when the countdown ends.
 */
class CountdownFinishListener implements CodeCountdownTimer.ChangeBackGroud {
	final BindPhoneActivity activity;

	CountdownFinishListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCountdownFinish() {
		activity.verify_code.setBackgroundResource(R.drawable.send_code_bg);
	}
}
