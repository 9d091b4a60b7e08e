/*
 * Runs on a background thread. It fetches the pop-ad list with the user's uid and channel, saves
 * the server's currency unit and rate, and parses the ads. It then posts to the main looper to
 * store the ads and notify AdsManager.adsLoader.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obmefen.sdk.business.request.RequestApiImpl;
import com.obmefen.sdk.dao.parser.DataParserFactory;
import com.obmefen.sdk.ui.AdsManager;
import com.obmefen.sdk.util.CoreManager;
import com.obmefen.sdk.util.InstallChecker;
import com.obmefen.sdk.util.Logger;
import com.obmefen.sdk.util.ToastUtil;

import org.json.JSONObject;

import java.util.List;

/**
 * 初始化后加载弹屏广告，并保存服务器下发的货币单位和兑换比例；结果告知 DevListener。
 */
public class AdsStartTask implements Runnable {
	private final AdsManager manager;

	public AdsStartTask(AdsManager manager) {
		this.manager = manager;
	}

	public void run() {
		Context context = AdsManager.getAppContext();
		CoreManager core = CoreManager.getInstance();
		// loadDataSync blocks this thread; a null reply keeps ads null and keeps the no-response
		// message.
		String json = new RequestApiImpl().loadDataSync(context, ToastUtil.getBaseUrl() + ToastUtil.getPopAdsPath(),
				new String[] { "uid", "channel" }, new String[] { core.getUid(context), core.getChannel(context) });
		List ads = null;
		String error = "广告服务器无响应";
		if (json != null) {
			try {
				JSONObject o = new JSONObject(json);
				// Missing keys fall back to the default unit text and a rate of 1. These values
				// are saved before parsing, so they are kept even if the parse then throws.
				InstallChecker.getInstance(context).saveUnitAndRate(context, o.optString("unit", "积分"),
						(float) o.optDouble("rate", 1));
				ads = DataParserFactory.getWallParser().parse(json);
			} catch (Exception e) {
				Logger.e("AdsStartTask", e);
				error = "广告数据无法解析";
			}
		}
		final List result = ads;
		final String message = error;
		// Listener callbacks run on the main thread, reading the final copies of the outcome.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (result != null) {
					AdsManager.setSoftPopAds(manager, result);
					AdsManager.adsLoader.onDevSucceed(result.size());
				} else {
					AdsManager.adsLoader.onDevFailed(message);
				}
			}
		});
	}
}
