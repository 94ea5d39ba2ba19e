package com.selvono.news.ui.widgets.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list with pull to refresh and load more. Its header row (position 0, so adapter rows start at
 * position 1) grows as the list is pulled down from its top; let go past the header's height, it
 * refreshes. Its footer loads more when tapped, or, with auto load on, when a scroll ends at the
 * last row. The listener's onRefresh and onLoadMore do the loading; stopRefresh and stopLoadMore
 * end them.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The header grows by the pull divided by this, so it trails the finger. */
	private static final float PULL_RESISTANCE = 1.8f;

	private IXListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean autoLoadEnable;
	private boolean refreshing;
	private boolean loadingMore;
	private float lastY = -1;

	private final LinearLayout headerContainer;
	private final ProgressBar headerProgress;
	private final TextView headerText;
	private final int headerHeight;
	private final ProgressBar footerProgress;
	private final TextView footerText;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (10 * density);
		headerHeight = (int) (60 * density);

		// The header's content keeps its full height at the bottom of a container whose height is
		// the pulled distance.
		LinearLayout header = new LinearLayout(context);
		headerContainer = new LinearLayout(context);
		headerContainer.setGravity(Gravity.BOTTOM);
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerContent.addView(headerProgress);
		headerText = new TextView(context);
		headerText.setPadding(padding, 0, 0, 0);
		headerText.setText("下拉刷新");
		headerContent.addView(headerText);
		headerContainer.addView(headerContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
		header.addView(headerContainer, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, padding, 0, padding);
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footer.addView(footerProgress);
		footerText = new TextView(context);
		footerText.setPadding(padding, 0, 0, 0);
		footerText.setText("查看更多");
		footer.addView(footerText);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setAutoLoadEnable(boolean enable) {
		autoLoadEnable = enable;
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderVisibleHeight(0);
		headerProgress.setVisibility(View.GONE);
		headerText.setText("下拉刷新");
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerText.setText("查看更多");
	}

	private int getHeaderVisibleHeight() {
		return headerContainer.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		headerContainer.getLayoutParams().height = Math.max(0, height);
		headerContainer.requestLayout();
	}

	private void startRefresh() {
		refreshing = true;
		setHeaderVisibleHeight(headerHeight);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (loadingMore || refreshing || listener == null) {
			return;
		}
		loadingMore = true;
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText("正在加载...");
		listener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (lastY == -1) {
					lastY = ev.getRawY();
				}
				float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
						&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
					setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / PULL_RESISTANCE));
					headerText.setText(getHeaderVisibleHeight() > headerHeight ? "松开刷新" : "下拉刷新");
					setSelection(0);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				lastY = -1;
				if (pullRefreshEnable && !refreshing && getHeaderVisibleHeight() > 0) {
					if (getHeaderVisibleHeight() > headerHeight) {
						startRefresh();
					} else {
						setHeaderVisibleHeight(0);
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a scroll that ends at the last row loads more; a list without rows has none.
		if (scrollState == SCROLL_STATE_IDLE && autoLoadEnable
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
