/*
 * Finishes a channel move in ChannelActivity once the moving copy of the item has landed. isMove
 * stays true while the animation runs. At the end the copy is removed from its parent, one adapter
 * reveals its hidden item and the other drops the moved one, and isMove is cleared. When the grid
 * passed in is a DragGrid, otherAdapter reveals and userAdapter removes; for any other grid the
 * roles are swapped.
 */
package com.selvono.news;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.selvono.news.view.DragGrid;

class MoveAnimationListener implements Animation.AnimationListener {
	final ChannelActivity activity;
	final ViewGroup parentGroup;
    final View itemView;
    final GridView gridView;
    
    MoveAnimationListener(ChannelActivity activity, ViewGroup parentGroup, View itemView, GridView gridView) {
    	this.activity = activity;
    	this.parentGroup = parentGroup;
    	this.itemView = itemView;
    	this.gridView = gridView;
    }
	
	@Override
	public void onAnimationEnd(Animation animation) {
        parentGroup.removeView(itemView);
        
        if (gridView instanceof DragGrid) {
        	activity.otherAdapter.setVisible(true);
        	activity.otherAdapter.notifyDataSetChanged();
            activity.userAdapter.remove();
        } else {
        	activity.userAdapter.setVisible(true);
            activity.userAdapter.notifyDataSetChanged();
            activity.otherAdapter.remove();
        }
        activity.isMove = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {
        activity.isMove = true;
	}
}
