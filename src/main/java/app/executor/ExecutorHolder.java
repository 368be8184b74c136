/*
 * Lazily creates one fixed-size thread pool shared across the app, using double-checked locking on
 * a volatile field. init forces creation and then reports the mode, core size and processor count
 * to the callback. The threads are daemon threads named with a running number, and idle ones time
 * out.
 */
package app.executor;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.callback.NetworkCallback;

/**
 * The shared thread pool.
 */
public class ExecutorHolder {

    private static final String TAG = "COM-ExecutorHolder";

    private static volatile ThreadPoolExecutor executor;

    /**
     * Sets up the pool and reports its setup through the callback (logged only when debug is on).
     * @param mode passed on as-is in the report
     */
    public static void init(boolean debug, String mode, NetworkCallback callback) {
        // The cast holds because getExecutor only ever stores a ThreadPoolExecutor.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) getExecutor();
        HashMap<String, Object> info = new HashMap<>();
        info.put("mode", mode);
        info.put("pool_size", pool.getCorePoolSize());
        info.put("cpu_count", Runtime.getRuntime().availableProcessors());
        if (debug) {
            callback.onLog(TAG, "thread pool ready: " + info);
        }
        // callback must be non-null, because onReport runs on every init.
        callback.onReport(info);
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    // At least two threads: 1 processor gives 2, and 8 give 8. Core and max are
                    // equal and the queue is unbounded, so extra tasks wait in the queue instead
                    // of being rejected.
                    int size = Math.max(2, Runtime.getRuntime().availableProcessors());
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), new PoolThreadFactory());
                    // idle threads end after 30 s
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                }
            }
        }
        return executor;
    }

    private static class PoolThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "common-pool-" + count.getAndIncrement());
            // Daemon threads do not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    }
}
