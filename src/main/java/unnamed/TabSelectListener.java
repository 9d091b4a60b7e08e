/*
 * Passes a tapped tab index, unchecked, to the activity, which moves to that page.
 */
package unnamed;

import com.obmefen.sdk.ui.ScoreWallActivity;
import com.obmefen.sdk.ui.view.MyHorizontalScrollView;

/**
 * 点击标签切换到对应页面。
 */
public class TabSelectListener implements MyHorizontalScrollView.OnTabSelectListener {
	private final ScoreWallActivity activity;

	public TabSelectListener(ScoreWallActivity activity) {
		this.activity = activity;
	}

	public void onTabSelected(int index) {
		ScoreWallActivity.setPositionOf(activity, index);
	}
}
