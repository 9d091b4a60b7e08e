/*
 * Maps download progress for the detail page onto its progress bar, speed text and both action
 * buttons.
 */
package unnamed;

import android.widget.Button;

import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.util.MyDownloadManager;
import com.obmefen.sdk.vo.DevAdsVo;

/**
 * 详情页的下载进度：圆形进度、速度和按钮文字。
 */
public class DownloadProgressListener implements MyDownloadManager.MyPregressUpdateListener {
	private final ScoreDetailActivity activity;

	public DownloadProgressListener(ScoreDetailActivity activity, Object unused) {
		this.activity = activity;
	}

	public void onProgressUpdate(DevAdsVo ad, int progress, long speed) {
		String text;
		// A negative progress marks failure: the buttons go back to the ad's action label, or a
		// default label when that is null, and the bar is clamped to 0 below.
		if (progress < 0) {
			text = ad.getSoftBtnActi() != null ? ad.getSoftBtnActi() : "下载";
			ScoreDetailActivity.getDownSpeedText(activity).setText("下载失败");
		} else if (progress >= 100) {
			text = "安装";
			ScoreDetailActivity.getDownSpeedText(activity).setText("下载完成");
		} else {
			text = progress + "%";
			// Example: a speed of 51200 shows as "50KB/s"; integer division drops the remainder.
			ScoreDetailActivity.getDownSpeedText(activity).setText(speed / 1024 + "KB/s");
		}
		ScoreDetailActivity.getProgressBar(activity).setProgress(Math.max(progress, 0));
		Button down = ScoreDetailActivity.getDownButton(activity);
		down.setText(text);
		ScoreDetailActivity.getStartButton(activity).setText(text);
	}
}
