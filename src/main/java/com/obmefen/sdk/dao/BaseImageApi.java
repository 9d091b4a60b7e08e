/*
 * Declares cache access for images: a Drawable by URL, raw bytes read and written under a path and
 * URL, and a Drawable for an APK file.
 */
package com.obmefen.sdk.dao;

import android.graphics.drawable.Drawable;

/**
 * 定义读取缓存数据接口。
 * 
 *
 */
public interface BaseImageApi {
	Drawable getDrawableImage(String imageUrl) ;
	
	public byte[] getBitmapImage(String path, String imageUrl);

	void saveBitmapImage(String path, String imageUrl, byte[] data);
	
	public Drawable getDrawableApkFile(String path);
}
