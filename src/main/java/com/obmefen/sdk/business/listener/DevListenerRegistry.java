/*
 * Passes SDK init results to each registered DevListener in the order they were registered, and
 * ignores null and repeated registrations. Every method is synchronized, so a registration from
 * another thread waits until a dispatch in progress ends.
 */
package com.obmefen.sdk.business.listener;

import com.obmefen.sdk.dao.util.DevListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 已注册的初始化回调，结果转告每一个回调。
 */
public class DevListenerRegistry implements DevListener {
	private final List listeners = new ArrayList();

	public synchronized void register(DevListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void onDevSucceed(int count) {
		for (int i = 0; i < listeners.size(); i++) {
			((DevListener) listeners.get(i)).onDevSucceed(count);
		}
	}

	public synchronized void onDevFailed(String errorMsg) {
		for (int i = 0; i < listeners.size(); i++) {
			((DevListener) listeners.get(i)).onDevFailed(errorMsg);
		}
	}
}
