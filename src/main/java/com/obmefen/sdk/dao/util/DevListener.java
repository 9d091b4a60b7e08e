package com.obmefen.sdk.dao.util;

/**
 * 定义广告商初始化接口。
 *
 */
public interface DevListener {
	/**
	 * 初始化完成。
	 */
	void onDevSucceed(int count);
	
	/**
	 * 初始化失败。
	 */
	void onDevFailed(String errorMsg);
}
