/*
 * Every getter returns the same shared DevAdsParser, because the server uses one response format
 * for all ad kinds. Sharing it works because parse keeps all its state in local variables.
 */
package com.obmefen.sdk.dao.parser;

/**
 * 各类广告请求的解析器；服务器对各类广告返回同一种格式，由同一个解析器处理。
 */
public class DataParserFactory {
	private static final DevAdsParser PARSER = new DevAdsParser();

	public static DevAdsParser getItemAdsParser() {
		return PARSER;
	}

	public static DevAdsParser getFloatAdsParser() {
		return PARSER;
	}

	public static DevAdsParser getSplashAdsParser() {
		return PARSER;
	}

	public static DevAdsParser getMiniAdsParser() {
		return PARSER;
	}

	public static DevAdsParser getInteractiveAdsParser() {
		return PARSER;
	}

	/**
	 * 积分墙列表和签到步骤。
	 */
	public static DevAdsParser getWallParser() {
		return PARSER;
	}
}
