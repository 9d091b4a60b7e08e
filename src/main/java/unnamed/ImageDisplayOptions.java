/*
 * Holds one fixed drawable, shown while an image loads and when it fails.
 */
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * 图片显示选项：加载完成前和加载失败时显示的默认图。
 */
public class ImageDisplayOptions {
	private final Drawable defaultImage;

	public ImageDisplayOptions(Drawable defaultImage) {
		this.defaultImage = defaultImage;
	}

	public Drawable getDefaultImage() {
		return defaultImage;
	}
}
