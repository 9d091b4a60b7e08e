/*
 * Runs RequestApiImpl.loadData for a RequestVo on a TaskExecutor thread and posts the parsed list,
 * or the failure with the request URL, to DataCallback on the main thread. While
 * AdsManager.adsEnabled is false it returns at once and never calls the callback.
 */
package com.obmefen.sdk.ui;

import android.os.Handler;
import android.os.Looper;

import com.obmefen.sdk.business.request.RequestApiImpl;
import com.obmefen.sdk.dao.DataCallback;
import com.obmefen.sdk.util.TaskExecutor;
import com.obmefen.sdk.vo.RequestVo;

/**
 * 发送广告请求：后台线程请求并解析，在主线程回调。广告关闭（adsEnabled 为 false）时不发请求。
 */
public class AdsManagerBase {

	protected void sendRequest(final RequestVo vo, final DataCallback callback) {
		// The flag is checked when the request is sent, not when its result arrives.
		if (!AdsManager.adsEnabled) {
			return;
		}
		TaskExecutor.getInstance().execute(new Runnable() {
			public void run() {
				final Object data = new RequestApiImpl().loadData(vo);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						if (data != null) {
							callback.processDataSuccess(data);
						} else {
							callback.processDataFail(vo.getRequestUrl());
						}
					}
				});
			}
		});
	}
}
