/*
 * Converts dp to pixels rounding half up: 4 dp at density 2.625 gives 11.
 */
package com.obmefen.sdk.util;

import android.content.Context;

public class DimensionUtil {

	/**
	 * dp 转为像素，四舍五入。
	 */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
