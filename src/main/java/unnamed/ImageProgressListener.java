/*
 * Receives the bytes downloaded so far and the expected total for one image.
 */
package unnamed;

import android.view.View;

/**
 * 图片下载进度（字节）。
 */
public interface ImageProgressListener {
	void onProgressUpdate(String imageUrl, View view, long current, long total);
}
