package com.selvono.news.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Counts down on the "get code" button after a verification code was sent: the button is
 * disabled and shows the seconds left, then shows its text again, is enabled and tells the
 * listener.
 */
public class CodeCountdownTimer extends CountDownTimer {

	/**
	 * Told when the countdown has finished.
	 */
	public interface ChangeBackGroud {
		void onCountdownFinish();
	}

	private final Button button;
	private final String finishText;
	private ChangeBackGroud listener;

	public CodeCountdownTimer(Button button, String finishText, int seconds, int intervalSeconds) {
		super(seconds * 1000L, intervalSeconds * 1000L);
		this.button = button;
		this.finishText = finishText;
	}

	public void setOnFinishListener(ChangeBackGroud listener) {
		this.listener = listener;
	}

	public void setListener(ChangeBackGroud listener) {
		setOnFinishListener(listener);
	}

	public void startCountdown() {
		start();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.setText(finishText);
		button.setEnabled(true);
		if (listener != null) {
			listener.onCountdownFinish();
		}
	}
}
