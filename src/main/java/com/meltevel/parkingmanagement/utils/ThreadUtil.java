/*
 * Runs background tasks on one shared thread pool sized from the CPU count, and offers a sleep
 * that does not throw.
 */
package com.meltevel.parkingmanagement.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtil {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 30;
    /**
     * With 4 CPUs there are 5 core threads and a queue of 25 tasks, then up to 4 extra threads
     * that end after 30 idle seconds. A task that arrives when all threads are busy and the queue
     * is full is rejected with RejectedExecutionException under the default policy.
     */
    private static ExecutorService service = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(CORE_POOL_SIZE * 5));

    public static void execute(Runnable r) {
        service.execute(r);
    }

    public static void sleep(long time) {
        try {
            // An interrupt ends the sleep early and is not passed on to the caller.
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }
}
