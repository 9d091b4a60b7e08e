/*
 * Builds ad server addresses: the base URL is read by name from a string resource, and each method
 * returns a fixed path that callers append to it.
 */
package com.obmefen.sdk.util;

import com.obmefen.sdk.ui.AdsManager;

/**
 * 广告服务器的地址：基础地址来自字符串资源 ge_base_url（宿主应用可覆盖），各请求的路径在此。
 */
public class ToastUtil {

	public static String getBaseUrl() {
		// Needs AdsManager's app context; callers concatenate the result directly with the paths
		// below, which have no leading slash.
		return ResourceHelper.getInstance(AdsManager.getAppContext()).getString("ge_base_url");
	}

	public static String getItemAdsPath() {
		return "item.json";
	}

	public static String getFloatAdsPath() {
		return "float.json";
	}

	public static String getSplashAdsPath() {
		return "splash.json";
	}

	public static String getMiniAdsPath() {
		return "mini.json";
	}

	public static String getInteractiveAdsPath() {
		return "interactive.json";
	}

	public static String getPopAdsPath() {
		return "pop.json";
	}

	/**
	 * 积分墙各页：0 今日推荐，1 热门应用，2 热门游戏。
	 */
	public static String getWallPath(int tabIndex) {
		// Example: tab 2 gives "wall2.json"; there is no range check, so any int yields a path.
		return "wall" + tabIndex + ".json";
	}

	public static String getSignStepPath() {
		return "steps.json";
	}

	public static String getScorePath() {
		return "score.json";
	}
}
