/*
 * A deferred step in moving a channel into the user grid. It takes the window position of the user
 * grid's last visible child as the target. It then animates the view from location to that target
 * through MoveAnim, with otherGridView as the source, and marks position in otherAdapter for
 * removal.
 */
package com.selvono.news;

import android.widget.ImageView;

import com.selvono.news.model.ChannelItem;

class MoveItemRunnable implements Runnable {
    final ChannelActivity activity;
	final ImageView view;
    final int[] location;
    final ChannelItem channel;
    final int position;
    
    MoveItemRunnable(ChannelActivity activity, ImageView view, int[] location, ChannelItem channel, int position) {
    	this.activity = activity;
    	this.view = view;
    	this.location = location;
    	this.channel = channel;
    	this.position = position;
    }
	
	@Override
	public void run() {
		try {
			int cords[] = new int[2];
			activity.userGridView.getChildAt(activity.userGridView.getLastVisiblePosition()).getLocationInWindow(cords);
			activity.MoveAnim(view, location, cords, channel, activity.otherGridView);
			activity.otherAdapter.setRemove(position);
		} catch (Exception e) {
		}		
	}
}
