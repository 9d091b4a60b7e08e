/*
 * Every broadcast received reloads the header count and score. Only the score-granted and
 * sign-success actions also send RELOAD_PAGE for the page at currentPosition.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.obmefen.sdk.ui.ScoreWallActivity;

/**
 * 积分墙的广播：任务、积分变化时重新读取任务数和积分；领到积分或签到成功时还重新加载当前页。
 */
public class ScoreBroadcastReceiver extends BroadcastReceiver {
	private final ScoreWallActivity activity;

	public ScoreBroadcastReceiver(ScoreWallActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// This runs before the action check, so any action delivered to this receiver refreshes
		// the header.
		ScoreWallActivity.reloadDataOf(activity);
		String action = intent.getAction();
		if ("cn.android.get_score_success".equals(action) || "cn.android.vip.signsuccess".equals(action)) {
			Message msg = Message.obtain();
			msg.what = WallMessageHandler.RELOAD_PAGE;
			msg.arg1 = ScoreWallActivity.currentPosition;
			ScoreWallActivity.getHandler(activity).sendMessage(msg);
		}
	}
}
