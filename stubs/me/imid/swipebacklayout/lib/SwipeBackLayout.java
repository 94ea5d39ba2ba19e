// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib.SwipeBackLayout), which no registry
// serves. It holds the activity's content; a drag that starts at the enabled edge moves the
// content along with the finger, and finishes the activity when released past a third of the
// width (else the content goes back).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
	/** Drags from the left edge of the screen. */
	public static final int EDGE_LEFT = 1;

	private static final int EDGE_SIZE_DP = 20;
	private static final float FINISH_FRACTION = 1f / 3;

	private final int touchSlop;
	private final int edgeSize;
	private int edgeFlags = EDGE_LEFT;
	private Activity activity;
	private FrameLayout content;
	private boolean tracking;
	private boolean dragging;
	private float downX;

	public SwipeBackLayout(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		edgeSize = (int) (EDGE_SIZE_DP * getResources().getDisplayMetrics().density);
	}

	/** Which edges start a drag: EDGE_LEFT, or 0 for none. */
	public void setEdgeTrackingEnabled(int edgeFlags) {
		this.edgeFlags = edgeFlags;
	}

	/** Moves the activity's content into this layout, which takes its place in the window. */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
		content = new FrameLayout(activity);
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			content.addView(child, child.getLayoutParams());
		}
		// The content takes the window's background along as it moves.
		TypedArray attributes = activity.getTheme().obtainStyledAttributes(
				new int[] { android.R.attr.windowBackground });
		content.setBackgroundResource(attributes.getResourceId(0, 0));
		attributes.recycle();
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				dragging = false;
				tracking = (edgeFlags & EDGE_LEFT) != 0 && downX <= edgeSize;
				return false;
			case MotionEvent.ACTION_MOVE:
				if (tracking && ev.getX() - downX > touchSlop) {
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
		if (!tracking || content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (!dragging && ev.getX() - downX > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					content.setTranslationX(Math.max(0, ev.getX() - downX));
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean finish = dragging && ev.getActionMasked() == MotionEvent.ACTION_UP
						&& content.getTranslationX() > getWidth() * FINISH_FRACTION;
				tracking = false;
				dragging = false;
				if (finish) {
					activity.finish();
				} else {
					content.setTranslationX(0);
				}
				return true;
			default:
				return true;
		}
	}
}
