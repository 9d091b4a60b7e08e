/*
 * Binds the download service with auto-create and keeps this connection in
 * AdsManager.downServiceConnection. On connect it stores the service object, and on disconnect it
 * clears it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obmefen.sdk.ui.AdsManager;
import com.sevensdk.ge.service.DownService;

/**
 * 绑定下载服务，连接后保存到 AdsManager.downService。
 */
public class ListenerRegisterTask implements Runnable, ServiceConnection {

	public void run() {
		Context context = AdsManager.getAppContext();
		AdsManager.downServiceConnection = this;
		context.bindService(new Intent(context, DownService.class), this, Context.BIND_AUTO_CREATE);
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		// Any binder that is not a DownService.LocalBinder is ignored, leaving the field
		// unchanged.
		if (service instanceof DownService.LocalBinder) {
			AdsManager.downService = ((DownService.LocalBinder) service).getService();
		}
	}

	public void onServiceDisconnected(ComponentName name) {
		AdsManager.downService = null;
	}
}
