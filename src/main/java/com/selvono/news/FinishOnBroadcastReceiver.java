/*
 * Closes the BaseActivity it was built with whenever a broadcast it is registered for arrives. The
 * intent itself is ignored, so the registration filter alone decides which broadcasts close it.
 */
package com.selvono.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvono.news.base.BaseActivity;

class FinishOnBroadcastReceiver extends BroadcastReceiver {
	final BaseActivity activity;
	
	FinishOnBroadcastReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) {
    	// The activity unregisters this receiver in onDestroy.
    	activity.finish();
    }
}
