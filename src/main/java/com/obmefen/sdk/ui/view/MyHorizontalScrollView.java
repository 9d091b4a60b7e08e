/*
 * Lays titles out as a row of text tabs inside the scroll view's single child, highlights the
 * selected one and scrolls it into view. setTabs rebuilds the row and selects the first tab
 * silently; clicks go through selectTab with notification, so only user taps reach the listener.
 */
package com.obmefen.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmefen.sdk.util.DimensionUtil;

import java.util.List;

/**
 * 积分墙的标签栏：点击标签选中它并通知监听者；selectTab 也可由页面切换调用而不通知。
 */
public class MyHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
	/**
	 * The scroll view's only direct child; every tab lives here, so indexOfChild gives its
	 * position.
	 */
	private final LinearLayout tabs;
	private OnTabSelectListener tabSelectListener = null;

	public interface OnTabSelectListener {
		void onTabSelected(int index);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		tabs = new LinearLayout(context);
		addView(tabs);
	}

	public void setTabs(List titles, OnTabSelectListener listener) {
		tabSelectListener = listener;
		tabs.removeAllViews();
		int padding = DimensionUtil.dipToPx(getContext(), 12);
		for (int i = 0; i < titles.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText((String) titles.get(i));
			tab.setTextSize(15);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding / 2, padding, padding / 2);
			tab.setOnClickListener(this);
			tabs.addView(tab);
		}
		// Passing false keeps the initial selection from firing the listener.
		selectTab(0, false);
	}

	/**
	 * 选中第 index 个标签；fromUser 为 true 时通知监听者。
	 */
	public void selectTab(int index, boolean fromUser) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			// An index outside 0..count-1 leaves every tab unselected, though the listener still
			// receives that index when fromUser is true.
			tab.setSelected(i == index);
			tab.setTextColor(i == index ? Color.WHITE : 0xFFE3F2FD);
			tab.setBackgroundColor(i == index ? 0xFF0D47A1 : Color.TRANSPARENT);
			if (i == index) {
				// getLeft is relative to the row; before the first layout it is 0 for every tab.
				smoothScrollTo(tab.getLeft(), 0);
			}
		}
		if (fromUser && tabSelectListener != null) {
			tabSelectListener.onTabSelected(index);
		}
	}

	public void onClick(View v) {
		selectTab(tabs.indexOfChild(v), true);
	}
}
