/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): a pool of so many daemon worker threads with the given exception handler.
 */
package cc.quicklogin.common.exception;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkerExecutor {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private final ExecutorService pool;

    public WorkerExecutor(int threads, Thread.UncaughtExceptionHandler handler) {
        pool = Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, "QuickLogin-worker-" + COUNT.incrementAndGet());
            t.setDaemon(true);
            t.setUncaughtExceptionHandler(handler);
            return t;
        });
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
