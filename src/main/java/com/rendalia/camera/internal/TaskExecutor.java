/*
 * Runs tasks on a ThreadPoolExecutor whose queue has no bound, so once coreSize threads are busy
 * new work waits in the queue instead of starting extra threads. Every thread gets the given name,
 * and idle threads, core ones included, end after 60 seconds.
 */
package com.rendalia.camera.internal;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A named thread pool.
 */
public class TaskExecutor {
    private final ThreadPoolExecutor executor;

    public TaskExecutor(final String name, int coreSize, int maxSize) {
        executor = new ThreadPoolExecutor(coreSize, maxSize, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                r -> new Thread(r, name));
        executor.allowCoreThreadTimeOut(true);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
