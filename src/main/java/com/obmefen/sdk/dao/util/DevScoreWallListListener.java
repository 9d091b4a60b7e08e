/*
 * Reports an installed package with its app id, score and received flag.
 */
package com.obmefen.sdk.dao.util;

public interface DevScoreWallListListener {
	void onPackageInstalled(String nPackageName, int nAppId, int nScore, boolean isScoreReceived);
}
