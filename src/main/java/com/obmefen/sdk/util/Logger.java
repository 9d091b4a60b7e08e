/*
 * Thin static wrappers over android.util.Log; log, d and debug all write at debug level, and both
 * exception forms write the exception's string plus its stack trace.
 */
package com.obmefen.sdk.util;

import android.util.Log;

/**
 * SDK 日志，转发到 android.util.Log。
 */
public class Logger {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void e(String tag, Exception e) {
		Log.e(tag, String.valueOf(e), e);
	}

	public static void error(String tag, Exception e) {
		Log.e(tag, String.valueOf(e), e);
	}
}
