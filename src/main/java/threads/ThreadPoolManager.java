/*
 * Lazily builds one cached thread pool whose factory names its threads app-pool-1, app-pool-2 and
 * so on. init stores the debug switch and the monitor in static fields. The factory reads those
 * fields each time it makes a thread, so a later init still changes the logging of later threads.
 */
package threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import threadmonitor.ThreadMonitorCallback;

/**
 * The app's shared thread pool. In debug mode each new worker thread is logged to the monitor.
 */
public class ThreadPoolManager {
    private static final String TAG = "COM-ThreadPool";

    private static boolean debug;
    private static ThreadMonitorCallback monitor;
    private static ExecutorService executor;

    public static void init(boolean isDebug, String config, ThreadMonitorCallback callback) {
        debug = isDebug;
        monitor = callback;
        // Only the debug case uses the callback during init.
        if (debug) {
            monitor.log(TAG, "init, config:" + config);
        }
    }

    public static synchronized ExecutorService getExecutor() {
        if (executor == null) {
            final AtomicInteger count = new AtomicInteger();
            // A cached pool reuses idle threads and makes a new one whenever none is free, so the
            // counter grows with each new thread.
            executor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "app-pool-" + count.incrementAndGet());
                    if (debug && monitor != null) {
                        monitor.log(TAG, "new thread " + thread.getName());
                    }
                    return thread;
                }
            });
        }
        return executor;
    }
}
