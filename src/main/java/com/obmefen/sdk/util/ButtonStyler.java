/*
 * Lazily created singleton whose methods each set a fixed text size in sp and a colour on the
 * given view, all through one private helper.
 */
package com.obmefen.sdk.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 各界面文字的字号和颜色。
 */
public class ButtonStyler {
	private static ButtonStyler instance = null;

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized ButtonStyler getInstance() {
		if (instance == null) {
			instance = new ButtonStyler();
		}
		return instance;
	}

	private void style(TextView view, float sizeSp, int color) {
		// Sizes are in sp, so they scale with the user's font size setting.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		view.setTextColor(color);
	}

	public void styleDeepTaskText(Context context, TextView view) {
		style(view, 15, Color.WHITE);
	}

	public void styleTaskNumText(Context context, TextView view) {
		style(view, 13, Color.YELLOW);
	}

	public void styleScoreText(Context context, TextView view) {
		style(view, 15, Color.WHITE);
	}

	/**
	 * apply and applyErrorTextStyle share 16 sp dark grey as separate methods, so changing one
	 * leaves the other as it is.
	 */
	public void apply(Context context, TextView view) {
		style(view, 16, Color.DKGRAY);
	}

	public void applyDownButtonStyle(Context context, TextView view) {
		style(view, 14, Color.WHITE);
	}

	public void applyStartButtonStyle(Context context, TextView view) {
		style(view, 16, Color.WHITE);
	}

	public void applyNormalTextStyle(Context context, TextView view) {
		style(view, 13, Color.DKGRAY);
	}

	public void applyTitleTextStyle(Context context, TextView view) {
		style(view, 18, Color.WHITE);
	}

	public void applyErrorTextStyle(Context context, TextView view) {
		style(view, 16, Color.DKGRAY);
	}

	public void applyScoreTextStyle(Context context, TextView view) {
		style(view, 14, Color.YELLOW);
	}

	public void applyIntroduceTextStyle(Context context, TextView view) {
		style(view, 14, Color.BLACK);
	}

	public void applySpeedTextStyle(Context context, TextView view) {
		style(view, 12, Color.WHITE);
	}
}
