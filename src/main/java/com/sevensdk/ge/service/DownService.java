/*
 * A bound service whose LocalBinder returns the service object itself, so callers in the same
 * process call its methods directly; cancelDownAll forwards to MyDownloadManager's shared
 * instance.
 */
package com.sevensdk.ge.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.obmefen.sdk.util.MyDownloadManager;

/**
 * SDK 绑定的下载服务；cancelDownAll 停止所有正在进行的下载。
 */
public class DownService extends Service {
	private final IBinder binder = new LocalBinder();

	public class LocalBinder extends Binder {
		public DownService getService() {
			return DownService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void cancelDownAll() {
		MyDownloadManager.getInstance().cancelAll();
	}
}
