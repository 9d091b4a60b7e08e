/*
 * Static display params the ad views read on each animation refresh; null means use defaults.
 */
package com.obmefen.sdk.util;

import com.obmefen.sdk.vo.AdsParamsVo;

/**
 * 迷你广告和互动广告当前的展示参数，广告视图从这里读取。
 */
public class AdsParamsHolder {
	public static AdsParamsVo miniAdsParams = null;
	public static AdsParamsVo interactiveAdsParams = null;
	public static int miniAnimType = 0;
}
