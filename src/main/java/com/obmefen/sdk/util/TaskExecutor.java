/*
 * Runs SDK background tasks on a cached thread pool owned by a lazily created singleton.
 */
package com.obmefen.sdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SDK 的后台任务线程池。shutdown 之后下一次 getInstance 得到新的线程池。
 */
public class TaskExecutor {
	private static TaskExecutor instance = null;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private TaskExecutor() {
	}

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}

	public void shutdown() {
		synchronized (TaskExecutor.class) {
			// Clears the slot only if it still holds this instance, so shutting down a stale
			// executor leaves a newer one in place.
			if (instance == this) {
				instance = null;
			}
		}
		executor.shutdownNow();
	}
}
