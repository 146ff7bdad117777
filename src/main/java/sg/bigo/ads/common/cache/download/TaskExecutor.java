/*
 * Lazily creates one shared pool with named threads for download tasks.
 */
package sg.bigo.ads.common.cache.download;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import sg.bigo.ads.common.thread.NamedThreadFactory;

import unnamed.StringCipher;

class TaskExecutor extends ThreadPoolExecutor {
    private static TaskExecutor instance = null;

    private TaskExecutor(TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler policy) {
        // Five core threads with a 3000 ms keep-alive; with the unbounded queue passed in, the
        // pool does not grow past five threads, so extra tasks wait in the queue instead of
        // reaching the maximum of eight.
        super(5, 8, 3000L, unit, workQueue, threadFactory, policy);
    }

    protected static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    createInstance();
                }
            }
        }
        return instance;
    }

    private static synchronized void createInstance() {
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // AbortPolicy rejects with an exception; with an unbounded queue this happens only after
        // shutdown.
        AbortPolicy policy = new AbortPolicy();
        instance = new TaskExecutor(TimeUnit.MILLISECONDS, queue, new NamedThreadFactory(StringCipher.decrypt("")), policy);
    }
}
