/*
 * Schedules the pop ad's dismissal on the main looper after the given number of milliseconds;
 * nothing happens until start is called.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.obmefen.sdk.ui.AdsManager;

/**
 * 插屏广告展示时间到后关闭它。
 */
public class PopupTimer implements Runnable {
	private final AdsManager manager;
	private final long time;

	public PopupTimer(AdsManager manager, long time) {
		this.manager = manager;
		this.time = time;
	}

	public void start() {
		new Handler(Looper.getMainLooper()).postDelayed(this, time);
	}

	public void run() {
		manager.dismissSoftPopAds();
	}
}
