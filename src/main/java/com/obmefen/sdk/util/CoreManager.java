/*
 * Lazily created singleton that persists the uid and channel in private preferences and also keeps
 * the channel in memory.
 */
package com.obmefen.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存开发者 ID 和渠道。
 */
public class CoreManager {
	private static CoreManager instance = null;
	private String payChannel = null;

	public static synchronized CoreManager getInstance() {
		if (instance == null) {
			instance = new CoreManager();
		}
		return instance;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("ge_core", Context.MODE_PRIVATE);
	}

	public void saveIds(Context context, String uid, String channel) {
		// commit writes synchronously before the in-memory copy is set.
		prefs(context).edit().putString("uid", uid).putString("channel", channel).commit();
		payChannel = channel;
	}

	public String getUid(Context context) {
		// Returns an empty string until saveIds has run.
		return prefs(context).getString("uid", "");
	}

	public String getChannel(Context context) {
		return prefs(context).getString("channel", "");
	}

	/**
	 * 本次初始化所用的渠道。
	 */
	public String getPayChannel() {
		// Held in memory only, so it is null in a new process until saveIds runs again.
		return payChannel;
	}
}
