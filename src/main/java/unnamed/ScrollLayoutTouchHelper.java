/*
 * Holds no state, and its constructor does nothing with the layout.
 */
package unnamed;

import com.obmefen.sdk.ui.view.ScrollLayout;

/**
 * ScrollLayout 从布局文件创建时所持的触摸助手；触摸由 ScrollLayout 自己处理。
 */
public class ScrollLayoutTouchHelper {

	public ScrollLayoutTouchHelper(ScrollLayout layout) {
	}
}
