/*
 * Installs the shared ResourceHelper into AdsManager.adsResourceHelper and then runs the callback
 * synchronously on the caller's thread, so the callback can use name-based lookups at once.
 */
package com.obmefen.sdk.util;

import android.content.Context;

import com.obmefen.sdk.ui.AdsManager;

/**
 * 准备 SDK 资源（按名称读取的资源助手），完成后回调。
 */
public class ResourceInitializer {
	private static ResourceInitializer instance = null;

	public static synchronized ResourceInitializer getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceInitializer();
		}
		return instance;
	}

	public void init(Context context, AdsManager.IResource callback) {
		AdsManager.adsResourceHelper = ResourceHelper.getInstance(context);
		callback.resourceInitCallback();
	}
}
