package com.obmefen.sdk.business;

import android.graphics.Bitmap;

import unnamed.DisplayImageListener;

public interface LoadImageEbi {
	
	/**
	 * 提供网络字符串，返回Bitmap对象。
	 * @param netUrl 网络字符串
	 * @return Bitmap 图片对象
	 */
	Bitmap loadImage(String netUrl);
	
	/**
	 * Listener variant reports the result instead of returning a Bitmap.
	 */
	void loadImage(String netUrl, DisplayImageListener listener);
	
}
