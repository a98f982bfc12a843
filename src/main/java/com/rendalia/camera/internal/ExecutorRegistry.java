/*
 * Keeps a registry of WorkerPool objects keyed by name and creates each one on first request under
 * a lock, so concurrent callers that pass the same name share one instance. A WorkerPool only
 * records its sizing and keep-alive settings, and it shuts down its executor if one has been
 * assigned. getPool creates every pool with one core thread, one maximum thread and a keep-alive
 * value of 5.
 */
package com.rendalia.camera.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class ExecutorRegistry {

	private static WorkerPool defaultPool = null;

	private static WorkerPool singlePool = null;

	private static Map<String, WorkerPool> poolMap = new HashMap<String, WorkerPool>();

	private static WorkerPool fallbackPool = null;

	private static WorkerPool backgroundPool = null;

	private static final Object defaultLock = new Object();

	private static final Object singleLock = new Object();

	private static final Object fallbackLock = new Object();

	private static final Object poolMapLock = new Object();

	private static final Object backgroundLock = new Object();

	/**
	 * The lookup and the insert share the poolMapLock block, so two threads asking for a new name
	 * cannot both create a pool; a null name is allowed because HashMap accepts a null key.
	 */
	public static WorkerPool getPool(String name) {
		synchronized (poolMapLock) {
			WorkerPool pool = poolMap.get(name);
			if (pool == null) {
				pool = new WorkerPool(1, 1, 5);
				poolMap.put(name, pool);
			}
			return pool;
		}
	}

	public static class WorkerPool {
		private int corePoolSize;

		private int maxPoolSize;

		private long keepAliveMillis;

		private ThreadPoolExecutor executor;

		/**
		 * The private constructor means pools can only be created inside this class, in practice
		 * through getPool.
		 */
		private WorkerPool(int corePoolSize, int maxPoolSize, long keepAliveMillis) {
			this.corePoolSize = corePoolSize;
			this.maxPoolSize = maxPoolSize;
			this.keepAliveMillis = keepAliveMillis;
		}

		/**
		 * Returns at once when no executor has been assigned; otherwise shutdownNow interrupts
		 * running tasks and drops queued ones.
		 */
		public void shutdown() {
			if (executor == null) {
				return;
			}
			if(!executor.isShutdown() || executor.isTerminating()) {
				executor.shutdownNow();
			}
		}
	}
}
