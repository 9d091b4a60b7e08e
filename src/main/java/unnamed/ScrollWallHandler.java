/*
 * A main-thread handler for one wall tab. SHOW_LIST appends the rows in obj to the tab's list,
 * held in static fields on ScoreWallActivity, refreshes the adapter and shows the list when it is
 * not empty. SHOW_ERROR hides the list and loading views and shows the error view. Both end the
 * pull-to-refresh state.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obmefen.sdk.ui.ScoreWallActivity;
import com.obmefen.sdk.ui.view.ScrollWallContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分墙一页的主线程消息：0 把列表（obj）放进该页的共享列表并显示，1 显示错误提示（点击重试）；
 * 两者都结束下拉刷新。
 */
public class ScrollWallHandler extends Handler {
	public static final int SHOW_LIST = 0;
	public static final int SHOW_ERROR = 1;
	private final ScrollWallContent page;

	public ScrollWallHandler(ScrollWallContent page, Context context) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == SHOW_LIST) {
			List target = pageList(ScrollWallContent.getTabIndex(page));
			target.addAll((List) msg.obj);
			ScrollWallContent.refreshAdapter(page);
			// An empty result still refreshes the adapter but leaves the list hidden.
			if (!target.isEmpty()) {
				ScrollWallContent.showListView(page);
			}
		} else if (msg.what == SHOW_ERROR) {
			ScrollWallContent.getListView(page).setVisibility(View.GONE);
			ScrollWallContent.getLoadingLayout(page).setVisibility(View.GONE);
			ScrollWallContent.getErrorView(page).setVisibility(View.VISIBLE);
		}
		ScrollWallContent.finishLoading(page);
	}

	/**
	 * 该页的共享列表：0 pendingTasks，1 completedTasks，2 loadedItems（为空时新建）。
	 */
	private static List pageList(int tabIndex) {
		// Any index other than 1 and 2, including negatives, falls back to pendingTasks.
		if (tabIndex == 1) {
			if (ScoreWallActivity.completedTasks == null) {
				ScoreWallActivity.completedTasks = new ArrayList();
			}
			return ScoreWallActivity.completedTasks;
		}
		if (tabIndex == 2) {
			if (ScoreWallActivity.loadedItems == null) {
				ScoreWallActivity.loadedItems = new ArrayList();
			}
			return ScoreWallActivity.loadedItems;
		}
		if (ScoreWallActivity.pendingTasks == null) {
			ScoreWallActivity.pendingTasks = new ArrayList();
		}
		return ScoreWallActivity.pendingTasks;
	}
}
