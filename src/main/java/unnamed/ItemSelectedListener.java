/*
 * Logs the tab index and row position when a wall list row gains selection; losing the selection
 * does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.obmefen.sdk.ui.view.ScrollWallContent;
import com.obmefen.sdk.util.Logger;

/**
 * 积分墙列表的选中项（方向键选择）只记录日志；点击由行自身处理。
 */
public class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final ScrollWallContent page;

	public ItemSelectedListener(ScrollWallContent page) {
		this.page = page;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		Logger.d("ScrollWallContent", "tab " + ScrollWallContent.getTabIndex(page) + " selected " + position);
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
