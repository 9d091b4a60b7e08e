/*
 * Applies score wall messages on the main thread. A page switch or a page reload goes to the
 * activity's content update, with a flag that tells the two apart. A data message writes the deep
 * task count from arg1 and the score text from obj.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obmefen.sdk.ui.ScoreWallActivity;

/**
 * 积分墙主线程消息：0 切换到 arg1 页，1 显示任务数（arg1）和积分文字（obj），2 重新加载 arg1 页。
 */
public class WallMessageHandler extends Handler {
	public static final int SHOW_PAGE = 0;
	public static final int SHOW_DATA = 1;
	public static final int RELOAD_PAGE = 2;
	private final ScoreWallActivity activity;

	public WallMessageHandler(ScoreWallActivity activity, Object unused) {
		// The handler is bound to the main looper, so these view updates run on the UI thread
		// whichever thread posts the message.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_PAGE:
			ScoreWallActivity.updateContentOf(activity, msg, false);
			break;
		case SHOW_DATA:
			ScoreWallActivity.getDeepTaskNumText(activity).setText(String.valueOf(msg.arg1));
			ScoreWallActivity.getScoreText(activity).setText((String) msg.obj);
			break;
		case RELOAD_PAGE:
			ScoreWallActivity.updateContentOf(activity, msg, true);
			break;
		}
	}
}
