// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), which no registry
// serves. attachToActivity moves the activity's content into this view, which then sits in the
// activity's window; setMenu puts the menu behind the content on the left. toggle, or a drag that
// starts at the left edge of the content, slides the content right to show the menu, and back.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	/** The menu is on the left, the only side this stand-in has. */
	public static final int LEFT = 0;
	/** A drag opens the menu only when it starts within the edge margin of the content. */
	public static final int TOUCHMODE_MARGIN = 1;
	/** The activity's content view slides; its window decoration stays. */
	public static final int SLIDING_CONTENT = 1;

	private static final int MARGIN_DP = 24;

	/** Holds the menu. */
	private final FrameLayout behind;
	/** Holds the activity's content. */
	private final FrameLayout above;
	private final View shadow;
	private final int touchSlop;
	private final int marginWidth;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private float fadeDegree;
	private boolean menuShowing;
	/** How far the content is moved right now. */
	private float offset;
	private boolean tracking;
	private boolean dragging;
	private float downX;
	private float downOffset;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		shadow = new View(context);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.LEFT));
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		marginWidth = (int) (MARGIN_DP * getResources().getDisplayMetrics().density);
		applyOffset(0);
	}

	public void setMode(int mode) {
		if (mode != LEFT) {
			throw new IllegalArgumentException("SlidingMenu: only LEFT is supported");
		}
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
		shadow.requestLayout();
		applyOffset(offset);
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	/** The width of content that stays in sight beside an open menu. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		behind.setPadding(0, 0, behindOffset, 0);
		applyOffset(menuShowing ? openOffset() : 0);
	}

	/** How much the menu is dimmed when closed, fading in as it opens (0 none, 1 fully). */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		applyOffset(offset);
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		if (slideStyle != SLIDING_CONTENT) {
			throw new IllegalArgumentException("SlidingMenu: only SLIDING_CONTENT is supported");
		}
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child, child.getLayoutParams());
		}
		// The content gets the window's background so the menu does not show through it.
		TypedArray attributes = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		above.setBackgroundResource(attributes.getResourceId(0, 0));
		attributes.recycle();
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View menu) {
		behind.removeAllViews();
		behind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void toggle() {
		menuShowing = !menuShowing;
		applyOffset(menuShowing ? openOffset() : 0);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	private float openOffset() {
		return Math.max(getWidth() - behindOffset, 0);
	}

	private void applyOffset(float newOffset) {
		offset = newOffset;
		above.setTranslationX(offset);
		shadow.setTranslationX(offset - shadow.getLayoutParams().width);
		shadow.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		behind.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
		float open = openOffset();
		float fraction = open > 0 ? Math.min(offset / open, 1f) : 1f;
		behind.setAlpha(1f - fadeDegree * (1f - fraction));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!dragging) {
			// The open position depends on the width, known only now.
			applyOffset(menuShowing ? openOffset() : 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downOffset = offset;
				dragging = false;
				if (menuShowing) {
					// A touch on the content beside the open menu is ours: a tap closes it.
					tracking = downX >= offset;
					return tracking;
				}
				tracking = touchModeAbove != TOUCHMODE_MARGIN || downX <= marginWidth;
				return false;
			case MotionEvent.ACTION_MOVE:
				if (tracking && Math.abs(ev.getX() - downX) > touchSlop) {
					dragging = true;
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!tracking) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					applyOffset(Math.max(0, Math.min(downOffset + ev.getX() - downX, openOffset())));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A drag settles on the nearer side; a tap beside the open menu closes it.
				menuShowing = dragging && offset > openOffset() / 2;
				dragging = false;
				tracking = false;
				applyOffset(menuShowing ? openOffset() : 0);
				return true;
			default:
				return true;
		}
	}
}
