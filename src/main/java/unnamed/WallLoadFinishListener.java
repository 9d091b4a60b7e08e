/*
 * When the score wall reports that its page has finished loading, this ends the header refresh on
 * the activity's pull-to-refresh view.
 */
package unnamed;

import com.obmefen.sdk.ui.ScoreWallActivity;

/**
 * 积分墙页面加载完成后收起下拉刷新的头部。
 */
public class WallLoadFinishListener implements ScoreWallActivity.onLoadFinishListener {
	private final ScoreWallActivity activity;

	public WallLoadFinishListener(ScoreWallActivity activity) {
		this.activity = activity;
	}

	public void onLoadingFinish() {
		ScoreWallActivity.getPullToRefreshView(activity).onHeaderRefreshComplete();
	}
}
