/*
 * A callback pair that reports whether an image URL loaded into a view, with the bitmap on
 * success.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载结果。
 */
public interface DisplayImageListener {
	void onLoadingComplete(String imageUrl, View view, Bitmap bitmap);

	void onLoadingFailed(String imageUrl, View view);
}
