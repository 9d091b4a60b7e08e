/*
 * Single-method callback that hands a String code to its implementer.
 */
package com.obmefen.sdk.ui.util;

public interface DevRouletteListener {
	public void onRouletteListener(String code);
}
