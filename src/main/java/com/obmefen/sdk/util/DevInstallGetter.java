/*
 * Reacts to a package broadcast by finding that package among the downloaded ads waiting for
 * install, moving the match into the installed map, saving it with install state 1 and score state
 * 0, and starting DevJiFenService to claim the score when the ad allows it. Packages that are not
 * waiting are ignored.
 */
package com.obmefen.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.obmefen.sdk.business.DataBaseApi;
import com.obmefen.sdk.business.database.DataBaseFactory;
import com.obmefen.sdk.vo.DevAdsVo;

import java.util.HashMap;

/**
 * 监听应用安装：等待安装的广告装好后写入安装列表，可得积分时请求积分。
 */
public class DevInstallGetter extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData() == null || DevConstants.SOFT_INSTALLING == null) {
			return;
		}
		// The data URI uses the package scheme, so its scheme-specific part is the bare package
		// name.
		String packageName = intent.getData().getSchemeSpecificPart();
		DevAdsVo ad = null;
		// Locks the same class monitor that MyDownloadManager holds when adding to
		// SOFT_INSTALLING.
		synchronized (DevConstants.class) {
			for (int i = 0; i < DevConstants.SOFT_INSTALLING.size(); i++) {
				DevAdsVo item = (DevAdsVo) DevConstants.SOFT_INSTALLING.get(i);
				if (packageName.equals(item.getSoftPack())) {
					ad = item;
					DevConstants.SOFT_INSTALLING.remove(i);
					break;
				}
			}
			if (ad == null) {
				return;
			}
			if (DevConstants.SOFT_INSTALLED_MAP == null) {
				DevConstants.SOFT_INSTALLED_MAP = new HashMap();
			}
			DevConstants.SOFT_INSTALLED_MAP.put(packageName, ad);
		}
		Logger.d("DevInstallGetter", "安装完成：" + packageName);
		ad.setInstallState(1);
		ad.setScoreState(0);
		DataBaseApi dataBase = DataBaseFactory.getInstance(context);
		// Updates first and inserts only when no existing row was changed.
		if (!dataBase.update(ad)) {
			dataBase.insertAd(ad);
		}
		if (ad.isCanGetScore()) {
			Intent service = new Intent(context, DevJiFenService.class);
			service.putExtra("ad", ad);
			context.startService(service);
		}
	}

	public static boolean isInstalled(Context context, DevAdsVo ad) {
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, which
			// becomes false.
			context.getPackageManager().getPackageInfo(ad.getSoftPack(), 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
