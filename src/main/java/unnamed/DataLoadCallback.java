/*
 * A background task for the score-wall header. It counts database rows marked installed but not
 * yet credited and builds the currency-and-score text. It posts SHOW_DATA to the activity's
 * handler, with the count in arg1 and the text in obj.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.ui.ScoreWallActivity;
import com.obmefen.sdk.util.InstallChecker;

/**
 * 读取积分墙顶部的数据：深度任务数（已安装、积分未领取）和用户积分，交给界面（消息 1）。
 */
public class DataLoadCallback implements Runnable {
	private final ScoreWallActivity activity;

	public DataLoadCallback(ScoreWallActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Context context = ScoreWallActivity.getContext(activity);
		// Only the number of matching rows is used; the rows themselves are discarded.
		int tasks = DataBaseFactory.getInstance(context)
				.select("intall_state=? and score_state=?", new String[] { "1", "0" }).size();
		InstallChecker checker = InstallChecker.getInstance(context);
		Message msg = Message.obtain();
		msg.what = WallMessageHandler.SHOW_DATA;
		msg.arg1 = tasks;
		msg.obj = "我的" + checker.getCurrencyUnit(context) + "：" + checker.getUserScore(context);
		ScoreWallActivity.getHandler(activity).sendMessage(msg);
	}
}
