/*
 * Takes the ad passed as a serializable extra, runs the score request on a TaskExecutor worker,
 * and stops itself for that start id when done. A start without an ad stops at once.
 */
package com.obmefen.sdk.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obmefen.sdk.business.DataBaseApi;
import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.business.request.RequestApiImpl;
import com.obmefen.sdk.vo.DevAdsVo;

import org.json.JSONObject;

/**
 * 向广告服务器领取一个已安装广告的积分；成功时加分、标记安装列表并广播
 * cn.android.get_score_success，失败时广播 cn.android.get_score_error。
 */
public class DevJiFenService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		final DevAdsVo ad = intent == null ? null : (DevAdsVo) intent.getSerializableExtra("ad");
		if (ad == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				requestScore(ad);
				// Stopping with the start id keeps the service alive while a later start is still
				// being handled.
				stopSelf(startId);
			}
		});
		return START_NOT_STICKY;
	}

	private void requestScore(DevAdsVo ad) {
		CoreManager core = CoreManager.getInstance();
		// Parameter names and values are parallel arrays and must stay in the same order.
		String json = new RequestApiImpl().loadDataSync(this, ToastUtil.getBaseUrl() + ToastUtil.getScorePath(),
				new String[] { "uid", "channel", "appid", "scoreid", "playerid" },
				new String[] { core.getUid(this), core.getChannel(this), String.valueOf(ad.getSoftID()),
						String.valueOf(ad.getSoftGetScoreId()), DevConstants.PLAYER_ID });
		boolean success = false;
		int score = 0;
		InstallChecker checker = InstallChecker.getInstance(this);
		try {
			// Success needs a parsed reply with status 1; a null reply or bad JSON counts as
			// failure.
			success = json != null && new JSONObject(json).optInt("status") == 1;
			// A non-numeric soft score throws and turns a confirmed reply into failure; the
			// product is truncated, so 10 at rate 0.25 gives 2.
			score = (int) (Integer.parseInt(ad.getSoftScore()) * checker.getScoreRate(this));
		} catch (Exception e) {
			success = false;
			Logger.e("DevJiFenService", e);
		}
		Intent result = new Intent(success ? "cn.android.get_score_success" : "cn.android.get_score_error");
		result.putExtra("ad", ad);
		if (success) {
			checker.addScore(this, score);
			ad.setInstallState(1);
			ad.setScoreState(1);
			DataBaseApi dataBase = DataBaseFactory.getInstance(this);
			if (!dataBase.update(ad)) {
				dataBase.insertAd(ad);
			}
			// Only a success carries the score extra.
			result.putExtra("score", score);
		}
		sendBroadcast(result);
	}
}
