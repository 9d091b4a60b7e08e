/*
 * Ad loading result: success carries the ads object, failure carries nothing.
 */
package com.obmefen.sdk.dao.util;

public interface LoadAdsStatusInterface {
	void loadAdsSuccess(Object ads);
	
	void loadAdsFail();
}
