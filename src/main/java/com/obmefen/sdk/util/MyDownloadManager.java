/*
 * Singleton that downloads an ad's APK on its own thread into the app's external files directory,
 * reporting progress and bytes per second to listeners registered under the ad id and updating a
 * notification. The running map blocks a second concurrent download of the same ad and carries the
 * cancel flag the read loop checks. On success the ad joins SOFT_INSTALLING, listeners get 100 and
 * the system installer opens; on failure or cancel the file and notification are removed and
 * listeners get -1.
 */
package com.obmefen.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.obmefen.sdk.vo.DevAdsVo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载广告的 APK：工作线程下载，向该广告的监听者报告进度和速度，显示通知栏进度，完成后打开安装界面。
 */
public class MyDownloadManager {
	private static MyDownloadManager instance = null;
	/** 广告 id -> 进度监听者 */
	private final Map listeners = new HashMap();
	/** 广告 id -> 正在下载（false 表示已取消） */
	private final Map running = new HashMap();
	/**
	 * Listener callbacks are posted here so they run on the main thread even though downloads do
	 * not.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * progress 为 0..100；-1 表示下载失败或取消。speed 为每秒字节数。
	 */
	public interface MyPregressUpdateListener {
		void onProgressUpdate(DevAdsVo ad, int progress, long speed);
	}

	public static synchronized MyDownloadManager getInstance() {
		if (instance == null) {
			instance = new MyDownloadManager();
		}
		return instance;
	}

	public synchronized void addProgressListener(MyPregressUpdateListener listener, DevAdsVo ad) {
		String key = String.valueOf(ad.getSoftID());
		List list = (List) listeners.get(key);
		if (list == null) {
			list = new ArrayList();
			listeners.put(key, list);
		}
		// Registering the same listener twice for one ad has no effect.
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public synchronized void removeProgressListener(MyPregressUpdateListener listener, String softId) {
		List list = (List) listeners.get(softId);
		if (list != null) {
			list.remove(listener);
		}
	}

	public void startDownload(final Context context, final DevAdsVo ad, MyPregressUpdateListener listener) {
		final String key = String.valueOf(ad.getSoftID());
		synchronized (this) {
			// A second start for an ad already downloading returns before its listener is added,
			// so that caller gets updates only by registering through addProgressListener.
			if (running.containsKey(key)) {
				return;
			}
			running.put(key, Boolean.TRUE);
		}
		addProgressListener(listener, ad);
		// Only the application context reaches the worker thread.
		final Context app = context.getApplicationContext();
		new Thread(new Runnable() {
			public void run() {
				download(app, ad, key);
			}
		}).start();
	}

	/**
	 * 停止所有正在进行的下载。
	 */
	public synchronized void cancelAll() {
		for (Object key : running.keySet()) {
			// Entries are flipped to false rather than removed, so each read loop sees the flag
			// and stops; the download thread removes its own entry.
			running.put(key, Boolean.FALSE);
		}
	}

	private synchronized boolean isRunning(String key) {
		return Boolean.TRUE.equals(running.get(key));
	}

	private void download(Context context, DevAdsVo ad, String key) {
		// Each ad gets its own notification, e.g. soft id 7 uses id 1007, recorded in
		// NOTIFY_ID_LIST.
		int notifyId = 1000 + ad.getSoftID();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		synchronized (DevConstants.class) {
			if (DevConstants.NOTIFY_ID_LIST == null) {
				DevConstants.NOTIFY_ID_LIST = new ArrayList();
			}
			if (!DevConstants.NOTIFY_ID_LIST.contains(notifyId)) {
				DevConstants.NOTIFY_ID_LIST.add(notifyId);
			}
		}
		File file = new File(context.getExternalFilesDir(null), ad.getSoftPack() + ".apk");
		boolean done = false;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(ad.getSoftDownUrl()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			long read = 0, start = System.currentTimeMillis();
			int lastProgress = -1, n;
			byte[] buf = new byte[8192];
			try {
				// The flag is checked before every read, so a cancel takes effect after at most
				// one more buffer.
				while (isRunning(key) && (n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					read += n;
					// With 2,000,000 bytes expected and 500,000 read this is 25; an unknown length
					// (-1) keeps it at 0, so only one report is sent.
					int progress = total > 0 ? (int) (read * 100 / total) : 0;
					if (progress != lastProgress) {
						lastProgress = progress;
						long elapsed = Math.max(1, System.currentTimeMillis() - start);
						// Listeners see at most 99 until the file is complete; speed is the
						// average since start, e.g. 500,000 bytes in 2,000 ms gives 250,000 per
						// second.
						report(ad, key, Math.min(progress, 99), read * 1000 / elapsed);
						nm.notify(notifyId, notification(context, ad.getSoftName(), progress));
					}
				}
				// A cancel during the loop leaves done false; an exception skips this line and
				// also leaves it false.
				done = isRunning(key);
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			Logger.e("MyDownloadManager", e);
		}
		synchronized (this) {
			// Removing the entry lets the same ad be started again later.
			running.remove(key);
		}
		if (!done) {
			file.delete();
			nm.cancel(notifyId);
			report(ad, key, -1, 0);
			return;
		}
		nm.notify(notifyId, notification(context, ad.getSoftName(), 100));
		synchronized (DevConstants.class) {
			if (DevConstants.SOFT_INSTALLING == null) {
				DevConstants.SOFT_INSTALLING = new ArrayList();
			}
			// DevInstallGetter matches the installed package against this list.
			DevConstants.SOFT_INSTALLING.add(ad);
		}
		report(ad, key, 100, 0);
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(install);
	}

	private Notification notification(Context context, String title, int progress) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating a channel whose id already exists does not add another.
			nm.createNotificationChannel(new NotificationChannel("ge_download", "下载", NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, "ge_download");
		} else {
			builder = new Notification.Builder(context);
		}
		return builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(title)
				.setContentText(progress < 100 ? "下载中 " + progress + "%" : "下载完成")
				.setProgress(100, progress, false).build();
	}

	private void report(final DevAdsVo ad, String key, final int progress, final long speed) {
		final List list;
		synchronized (this) {
			List current = (List) listeners.get(key);
			// The listener list is copied under the lock so later changes do not affect this
			// delivery.
			list = current == null ? new ArrayList() : new ArrayList(current);
		}
		mainHandler.post(new Runnable() {
			public void run() {
				for (int i = 0; i < list.size(); i++) {
					((MyPregressUpdateListener) list.get(i)).onProgressUpdate(ad, progress, speed);
				}
			}
		});
	}
}
