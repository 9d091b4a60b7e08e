/*
 * Hosts a hidden header above its content and lets a downward drag pull it into view.
 * onInterceptTouchEvent takes over the gesture only for a mostly vertical downward move beyond
 * touch slop while no visible descendant can still scroll up; onTouchEvent then moves the header
 * with the finger and, on release past full height, enters the refreshing state and calls the
 * listener. init must run before any of this works, and while refreshing every touch is ignored
 * until onHeaderRefreshComplete hides the header again.
 */
package com.obmefen.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.sdk.util.DimensionUtil;

/**
 * 下拉刷新：内容已在顶部时向下拉，头部露出；拉过头部高度后松开即开始刷新，
 * 直到 onHeaderRefreshComplete 收起头部。
 */
public class PullToRefreshView extends LinearLayout {
	private TextView header = null;
	private int headerHeight = 0;
	private int touchSlop = 0;
	private float downX, downY;
	private boolean refreshing = false;
	private OnHeaderRefreshListener headerRefreshListener = null;

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void init(Context context) {
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.WHITE);
		header.setText("下拉刷新");
		headerHeight = DimensionUtil.dipToPx(context, 50);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative top margin equal to its height parks the header just above the visible area.
		lp.topMargin = -headerHeight;
		addView(header, 0, lp);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.headerRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
		setHeaderTop(-headerHeight);
	}

	private void setHeaderTop(int top) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.topMargin = top;
		header.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing || header == null) {
			return false;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = ev.getY() - downY;
			// downY is kept from the intercepted DOWN, so onTouchEvent measures the whole drag,
			// slop included.
			return dy > touchSlop && dy > Math.abs(ev.getX() - downX) && !canScrollUp(this);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing || header == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Half the finger distance, offset so the header starts hidden: with a 100 px header,
			// a 120 px drag gives -40 (still hidden) and 260 px gives 30; the top is capped at one
			// header height.
			int top = Math.min((int) (ev.getY() - downY) / 2 - headerHeight, headerHeight);
			header.setText(top >= 0 ? "松开刷新" : "下拉刷新");
			setHeaderTop(top);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A top margin of 0 or more means the header was fully revealed at release.
			if (((LayoutParams) header.getLayoutParams()).topMargin >= 0) {
				refreshing = true;
				header.setText("正在刷新...");
				setHeaderTop(0);
				if (headerRefreshListener != null) {
					headerRefreshListener.onHeaderRefresh(this);
				}
			} else {
				setHeaderTop(-headerHeight);
			}
			break;
		}
		return true;
	}

	/**
	 * 屏幕上可见的子视图中是否有还能向上滚动的（此时下拉交给它滚动）。
	 */
	private static boolean canScrollUp(View view) {
		// The argument -1 asks whether the view can scroll toward its top.
		if (view.canScrollVertically(-1)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			Rect rect = new Rect();
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// Only visible children with some part on screen are searched, recursing into
				// nested groups.
				if (child.getVisibility() == VISIBLE && child.getGlobalVisibleRect(rect) && canScrollUp(child)) {
					return true;
				}
			}
		}
		return false;
	}
}
