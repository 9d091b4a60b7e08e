/*
 * Reuses ItemAdsCallback unchanged, so float ad results reach the host's callback just as banner
 * results do.
 */
package unnamed;

import android.content.Context;

import com.obmefen.sdk.ui.AdsManager;

/**
 * 浮动广告的结果，与广告条相同地交给宿主的回调。
 */
public class FloatAdsCallback extends ItemAdsCallback {

	public FloatAdsCallback(AdsManager manager, Context context) {
		super(manager, context);
	}
}
