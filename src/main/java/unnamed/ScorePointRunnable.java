/*
 * Starts DevJiFenService with the current ad as the "ad" extra, which relies on DevAdsVo being
 * Serializable; the service makes the request itself.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.obmefen.sdk.ui.ScoreDetailActivity;
import com.obmefen.sdk.util.DevJiFenService;

/**
 * 为已安装的应用领取签到积分：交给 DevJiFenService 向服务器请求。
 */
public class ScorePointRunnable implements Runnable {
	private final ScoreDetailActivity activity;

	public ScorePointRunnable(ScoreDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Context context = ScoreDetailActivity.getContext(activity);
		Intent service = new Intent(context, DevJiFenService.class);
		service.putExtra("ad", ScoreDetailActivity.getAd(activity));
		context.startService(service);
	}
}
