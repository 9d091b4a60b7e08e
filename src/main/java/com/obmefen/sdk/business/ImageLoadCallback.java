/*
 * Callback with six imageLoaded overloads. Each one delivers either a Bitmap or a Drawable with
 * its URL, and optionally an error message and an image size. Implementers must provide all six.
 */
package com.obmefen.sdk.business;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
	
	public void imageLoaded(Bitmap bitmap, String imageUrl);
	public void imageLoaded(Bitmap bitmap, String imageUrl, String errorMsg);
	public void imageLoaded(Drawable drawable, String imageUrl);
	public void imageLoaded(Drawable drawable, String imageUrl, String errorMsg);
	public void imageLoaded(Bitmap bitmap, String imageUrl, String errorMsg, long imageSize);
	public void imageLoaded(Drawable drawable, String imageUrl, String errorMsg, long imageSize);
}
