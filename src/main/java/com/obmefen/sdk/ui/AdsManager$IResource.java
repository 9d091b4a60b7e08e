package com.obmefen.sdk.ui;

public interface AdsManager$IResource {
	/**
	 * Callback for when resource initialisation finishes.
	 */
	public void resourceInitCallback();
}
