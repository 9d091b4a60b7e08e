/*
 * Handles score broadcasts that carry an "ad" extra, ignoring results for other ads by comparing
 * softID with the page's ad. On the success action, both buttons show the claimed label and a
 * toast shows the amount with the current currency unit. Any other action shows a failure toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.util.InstallChecker;
import com.obmefen.sdk.vo.DevAdsVo;

/**
 * 详情页收到本广告的积分结果：成功时按钮改为“已领取”并提示获得的积分，失败时提示。
 */
public class ScoreResultReceiver extends BroadcastReceiver {
	private final ScoreDetailActivity activity;

	public ScoreResultReceiver(ScoreDetailActivity activity, Object unused) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DevAdsVo ad = (DevAdsVo) intent.getSerializableExtra("ad");
		if (ad == null || ad.getSoftID() != ScoreDetailActivity.getAd(activity).getSoftID()) {
			return;
		}
		String text;
		if ("cn.android.get_score_success".equals(intent.getAction())) {
			ScoreDetailActivity.getDownButton(activity).setText("已领取");
			ScoreDetailActivity.getStartButton(activity).setText("已领取");
			// If the score extra is missing, the toast shows 0.
			text = "获得" + intent.getIntExtra("score", 0) + InstallChecker.getInstance(context).getCurrencyUnit(context);
		} else {
			text = "积分领取失败，请稍后再试";
		}
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
