package com.selvono.news.utils;

import android.widget.Button;

/**
 * The same countdown as com.selvono.news.util.CodeCountdownTimer, under the package
 * FindPasswordActivity imports.
 */
public class CodeCountdownTimer extends com.selvono.news.util.CodeCountdownTimer {

	public CodeCountdownTimer(Button button, String finishText, int seconds, int intervalSeconds) {
		super(button, finishText, seconds, intervalSeconds);
	}
}
