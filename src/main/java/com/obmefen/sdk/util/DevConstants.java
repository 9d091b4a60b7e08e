package com.obmefen.sdk.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 共享状态。releaseAds 清空并置空这些集合，使用处按需重新创建。
 */
public class DevConstants {
	public static int DEFAULTSCORE = 0;
	public static String PLAYER_ID = "";
	/** 已下载完成、等待安装的广告 */
	public static List SOFT_INSTALLING = null;
	/** 包名 -> 已安装的广告 */
	public static Map SOFT_INSTALLED_MAP = null;
	/** 包名 -> 未能领取积分的安装列表行 */
	public static HashMap SOFT_CANT_GET_SCORE = null;
	/** 下载通知的 id */
	public static List NOTIFY_ID_LIST = null;
}
