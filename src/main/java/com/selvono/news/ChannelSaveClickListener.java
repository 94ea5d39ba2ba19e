/*
 * Handles the save button of ChannelActivity: it stores the channel choice, hands
 * MainActivity.CHANNELRESULT back to the starting activity, then closes the screen with a
 * slide-out animation.
 */
package com.selvono.news;

import android.content.Intent;
import android.view.View;

class ChannelSaveClickListener implements View.OnClickListener {
	final ChannelActivity channelActivity;

	ChannelSaveClickListener(ChannelActivity channelActivity) {
		this.channelActivity = channelActivity;
	}

	public void onClick(View v) {
		channelActivity.saveChannel();
		Intent intent = new Intent(channelActivity, MainActivity.class);
		channelActivity.setResult(MainActivity.CHANNELRESULT, intent);
		channelActivity.finish();
		channelActivity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
