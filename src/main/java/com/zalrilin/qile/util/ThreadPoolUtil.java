/*
 * Lazily creates one cached thread pool for all callers. Synchronization keeps concurrent first
 * calls from creating two pools.
 */
package com.zalrilin.qile.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolUtil {

	private static ExecutorService cachedPool;

	public static synchronized ExecutorService threadCachedPool() {
		if (cachedPool == null) {
			cachedPool = Executors.newCachedThreadPool();
		}
		return cachedPool;
	}
}
