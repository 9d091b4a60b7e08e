/*
 * Forwards results the same way as ItemAdsCallback, built with the app context.
 */
package unnamed;

import com.obmefen.sdk.ui.AdsManager;

/**
 * 开屏广告的结果，与广告条相同地交给宿主的回调。
 */
public class SplashAdsCallback extends ItemAdsCallback {

	public SplashAdsCallback(AdsManager manager) {
		super(manager, AdsManager.getAppContext());
	}
}
