/*
 * Declares the image-loading contract: loading a Bitmap by URL, a synchronous variant, storing a
 * Bitmap under a URL, and loadDrawableImage overloads that report through an ImageLoadCallback. It
 * extends DisplayImageEbi, so an implementation must also supply the displayImage methods that
 * load into an ImageView.
 */
package com.obmefen.sdk.business;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * 图片读取接口。
 * 
 *
 */
public interface AsyncImageApi extends DisplayImageEbi {

	/**
	 * 读取网络图片.
	 * @param imageUrl 图片的URL
	 */
	public Bitmap loadBitmap(String imageUrl);
	public Drawable loadDrawable(String imageName);
	public Bitmap getBitmap(String imageName);
	public Bitmap loadImageSync(String imageUrl);
	public void putBitmap(String imageUrl, Bitmap bitmap);
	/**
	 * The loadDrawableImage overloads below add, step by step, a local name, a long timeout, and a
	 * File path with an int resource id; the last overload takes only a resource id and no
	 * callback.
	 */
	public Drawable loadDrawableImage(String imageUrl, ImageLoadCallback imageCallback);
	public Drawable loadDrawableImage(String imageUrl, String localName, ImageLoadCallback imageCallback);
	public Drawable loadDrawableImage(String imageUrl, String localName, long timeOut, ImageLoadCallback imageCallback);
	public Drawable loadDrawableImage(File path, String imageUrl, int rid, ImageLoadCallback imageCallback);
	public Drawable loadDrawableImage(File path, String imageUrl, int rid, String localName, ImageLoadCallback imageCallback);
	public Drawable loadDrawableImage(File path, String imageUrl, int rid, String localName, long timeOut, ImageLoadCallback imageCallback);
	public Drawable loadDrawableImage(int defaultRid);
}
