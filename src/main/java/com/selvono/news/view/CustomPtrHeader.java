/*
 * Builds a horizontal row of a small spinner and a status text, and switches both as the
 * pull-to-refresh frame reports each stage through the PtrUIHandler callbacks. Reset and prepare
 * hide the spinner and show the pull prompt, begin shows the spinner with the refreshing text, and
 * complete hides it again with the done text. While the finger is still down in the prepare stage,
 * onUIPositionChange swaps the prompt for the release text once the header passes the frame's
 * refresh offset.
 */
package com.selvono.news.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header of the tab lists: a spinner and a line of text that follow the pull.
 */
public class CustomPtrHeader extends LinearLayout implements PtrUIHandler {

	private final ProgressBar progressBar;
	private final TextView titleView;

	public CustomPtrHeader(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 15 dp in pixels. At density 2 this is 30 pixels, used both as the vertical padding and
		// as the gap between the spinner and the text.
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		addView(progressBar);
		titleView = new TextView(context);
		titleView.setPadding(padding, 0, 0, 0);
		addView(titleView);
		titleView.setText("下拉刷新");
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		progressBar.setVisibility(View.GONE);
		titleView.setText("下拉刷新");
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		progressBar.setVisibility(View.GONE);
		titleView.setText("下拉刷新");
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		progressBar.setVisibility(View.VISIBLE);
		titleView.setText("正在刷新...");
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		progressBar.setVisibility(View.GONE);
		titleView.setText("刷新完成");
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
			PtrIndicator indicator) {
		// While pulled, the text tells whether letting go now starts a refresh.
		if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
			if (indicator.getCurrentPosY() < frame.getOffsetToRefresh()) {
				titleView.setText("下拉刷新");
			} else {
				titleView.setText("释放刷新");
			}
		}
	}
}
