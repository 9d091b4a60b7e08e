/*
 * Declares displayImage, which loads an image URL into an ImageView, in five overloads. They add,
 * in turn, a DisplayImageListener, ImageDisplayOptions, both of these, and both plus an
 * ImageProgressListener. AsyncImageApi extends this interface.
 */
package com.obmefen.sdk.business;

import android.widget.ImageView;

import unnamed.DisplayImageListener;
import unnamed.ImageDisplayOptions;
import unnamed.ImageProgressListener;

/**
 * 定义图片读取器接口。
 * 
 *
 */
public interface DisplayImageEbi {
	
	void displayImage(String imageUrl, ImageView imageView);
	
	void displayImage(String imageUrl, ImageView imageView, DisplayImageListener listener);
	
	void displayImage(String imageUrl, ImageView imageView, ImageDisplayOptions options);
	
	void displayImage(String imageUrl, ImageView imageView, ImageDisplayOptions options, DisplayImageListener listener);
	
	void displayImage(String imageUrl, ImageView imageView, ImageDisplayOptions options, DisplayImageListener listener, ImageProgressListener progressListener);
}
