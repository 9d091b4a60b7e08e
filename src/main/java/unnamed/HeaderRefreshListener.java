/*
 * On pull-down refresh, reloads the header data and asks the activity's handler, through
 * RELOAD_PAGE, to reload the page at the static currentPosition.
 */
package unnamed;

import android.os.Message;

import com.obmefen.sdk.ui.ScoreWallActivity;
import com.obmefen.sdk.ui.view.PullToRefreshView;

/**
 * 下拉刷新：重新读取积分和任务数，并让当前页从服务器重新加载（消息 2）。
 */
public class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	private final ScoreWallActivity activity;

	public HeaderRefreshListener(ScoreWallActivity activity) {
		this.activity = activity;
	}

	public void onHeaderRefresh(PullToRefreshView view) {
		ScoreWallActivity.reloadDataOf(activity);
		Message msg = Message.obtain();
		msg.what = WallMessageHandler.RELOAD_PAGE;
		// The index is read when the gesture fires, so the page shown at that moment is the one
		// reloaded.
		msg.arg1 = ScoreWallActivity.currentPosition;
		ScoreWallActivity.getHandler(activity).sendMessage(msg);
	}
}
