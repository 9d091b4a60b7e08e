/*
 * A main-thread handler that turns background results for the detail page into UI work:
 * SHOW_DETAILS fills the page and SHOW_ERROR shows the error view.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obmefen.sdk.ui.ScoreDetailActivity;

/**
 * 详情页主线程消息：0 填充详情，1 显示错误提示。
 */
public class ScoreHandler extends Handler {
	public static final int SHOW_DETAILS = 0;
	public static final int SHOW_ERROR = 1;
	private final ScoreDetailActivity activity;

	public ScoreHandler(ScoreDetailActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity starts finishing are dropped, so no view on a
		// closing screen is touched.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == SHOW_DETAILS) {
			ScoreDetailActivity.fillDetailsFromActivity(activity);
		} else if (msg.what == SHOW_ERROR) {
			ScoreDetailActivity.showErrorView(activity);
		}
	}
}
