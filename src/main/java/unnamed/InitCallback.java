/*
 * The callback run once resources are ready: it logs the uid and channel it was built with and
 * then starts ad loading on the manager.
 */
package unnamed;

import com.obmefen.sdk.ui.AdsManager;
import com.obmefen.sdk.util.Logger;

/**
 * 资源初始化完成后开始加载广告。
 */
public class InitCallback implements AdsManager.IResource {
	private final AdsManager manager;
	private final String userId;
	private final String channelId;

	public InitCallback(AdsManager manager, String userId, String channelId) {
		this.manager = manager;
		this.userId = userId;
		this.channelId = channelId;
	}

	public void resourceInitCallback() {
		Logger.d("AdsManager", "资源初始化完成 uid:" + userId + " channel:" + channelId);
		AdsManager.startAdsLoad(manager);
	}
}
