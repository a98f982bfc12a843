package com.rendalia.camera.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class TaskExecutor {

    private static final ExecutorService background = Executors.newCachedThreadPool();

    /**
     * A named executor (the download manager's) shares the one background pool.
     */
    public TaskExecutor(String name, int coreSize, int maxSize) {
    }

    public static void execute(Runnable task) {
        background.execute(task);
    }
}
