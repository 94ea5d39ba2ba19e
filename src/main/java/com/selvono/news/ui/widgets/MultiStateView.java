package com.selvono.news.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of its child views at a time, picked by the view state. The layout declares the
 * children in the order of the states: 0 the content, 1 the error view (it holds the reload
 * button btn_reload), 2 the empty view, 3 the loading view. It starts in state 0.
 */
public class MultiStateView extends FrameLayout {

	private int viewState = 0;

	public MultiStateView(Context context) {
		super(context);
	}

	public MultiStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The child view shown in the given state.
	 */
	public View getView(int state) {
		return getChildAt(state);
	}

	public void setViewState(int state) {
		viewState = state;
		showViewState();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		showViewState();
	}

	private void showViewState() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(i == viewState ? View.VISIBLE : View.GONE);
		}
	}
}
