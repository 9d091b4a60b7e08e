package com.obmefen.sdk.ui;

/**
 * Passed to each of the three wall pages; the activity supplies WallLoadFinishListener.
 */
public interface ScoreWallActivity$onLoadFinishListener {
	public void onLoadingFinish();
}
