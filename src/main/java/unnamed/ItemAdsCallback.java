/*
 * Forwards request outcomes to the host callback, read from AdsManager at call time, so a callback
 * set after the request starts is still used. With no callback set, results are dropped, and the
 * failure payload is never passed on.
 */
package unnamed;

import android.content.Context;

import com.obmefen.sdk.dao.DataCallback;
import com.obmefen.sdk.dao.util.LoadAdsStatusInterface;
import com.obmefen.sdk.ui.AdsManager;

/**
 * 把解析好的广告交给宿主设置的 AdsManager.setAdsCallback 回调。
 */
public class ItemAdsCallback implements DataCallback {

	public ItemAdsCallback(AdsManager manager, Context context) {
	}

	public void processDataSuccess(Object obj) {
		LoadAdsStatusInterface callback = AdsManager.getAdsCallback();
		if (callback != null) {
			callback.loadAdsSuccess(obj);
		}
	}

	public void processDataFail(Object obj) {
		LoadAdsStatusInterface callback = AdsManager.getAdsCallback();
		if (callback != null) {
			callback.loadAdsFail();
		}
	}
}
