/*
 * Wraps an ExecutorService and forwards every ExecutorService call to it unchanged, so all
 * behavior comes from how the static factories build the wrapped ThreadPoolExecutor. The factories
 * choose the thread counts, the waiting queue and the keep-alive time. Each pool gets a
 * NamedThreadFactory that numbers and names its threads and sets their priority. That factory can
 * also turn on StrictMode network checks and passes uncaught task failures to an ExceptionHandler.
 * getPoolSize caches the shared size from which the default and limited pools are derived.
 */
package unnamed;

import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PriorityExecutorService implements ExecutorService {
    private static final String defaultName = StringCipher.decrypt("");
    private static final String singleName = StringCipher.decrypt("");
    private static final String fixedName = StringCipher.decrypt("");
    private static final String cachedName = StringCipher.decrypt("");
    private static final String limitedName = StringCipher.decrypt("");

    /**
     * Idle time after which threads above the core count exit: 10 seconds, stored as 10000 ms to
     * match the MILLISECONDS unit passed below.
     */
    private static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);

    private final ExecutorService delegate;

    /**
     * Cached result of getPoolSize, where zero means not yet computed; volatile so a value written
     * by one thread is seen by the others.
     */
    private static volatile int defaultPoolSize;

    /**
     * Package-private so tests can wrap any ExecutorService.
     */
    @VisibleForTesting
    PriorityExecutorService(ExecutorService delegate) {
        this.delegate = delegate;
    }

    public static int getPoolSize() {
        // Concurrent first calls may each compute the value, but they store the same result: the
        // core count capped at 4, so 8 cores give 4 and 2 cores give 2.
        if (defaultPoolSize == 0) {
            defaultPoolSize = Math.min(4, CpuInfo.getCoreCount());
        }

        return defaultPoolSize;
    }

    public static PriorityExecutorService newDefaultPool() {
        return newFixedPool(getPoolSize(), defaultName, ExceptionHandler.DEFAULT);
    }

    public static PriorityExecutorService newLimitedPool() {
        // Two threads at most when the default size reached 4, and one otherwise. For example, 8
        // cores give size 4 and so 2, while 3 cores give size 3 and so 1.
        int size = getPoolSize() >= 4 ? 2 : 1;
        return newStrictBoundedPool(size, ExceptionHandler.DEFAULT);
    }

    public static PriorityExecutorService newStrictSinglePool() {
        // A single thread with StrictMode network checks, so tasks run one at a time in queue
        // order.
        return newStrictFixedPool(1, singleName, ExceptionHandler.DEFAULT);
    }

    public static PriorityExecutorService newStrictFixedPool(
            int size, String name, ExceptionHandler exceptionHandler) {

        // Same shape as newFixedPool, except that StrictMode with penaltyDeath makes any network
        // access on these threads crash.
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(name, exceptionHandler, true);
        return
                new PriorityExecutorService(
                        new ThreadPoolExecutor(
                                size,
                                size,
                                0L,
                                TimeUnit.MILLISECONDS,
                                new PriorityBlockingQueue<Runnable>(),
                                namedThreadFactory));
    }

    public static PriorityExecutorService newFixedPool(
            int size, String name, ExceptionHandler exceptionHandler) {

        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(name, exceptionHandler, false);
        // Core and maximum size are equal, so the pool keeps exactly size threads once they start
        // and the zero keep-alive does not apply. Extra tasks wait in the priority queue, which
        // orders them by their natural ordering, so waiting runnables must be Comparable.
        return
                new PriorityExecutorService(
                        new ThreadPoolExecutor(
                                size,
                                size,
                                0L,
                                TimeUnit.MILLISECONDS,
                                new PriorityBlockingQueue<Runnable>(),
                                namedThreadFactory));
    }

    public static PriorityExecutorService newStrictBoundedPool(
            int maxSize,
            ExceptionHandler exceptionHandler) {

        // Starts with no threads and lets idle ones exit after keepAliveMillis; it always uses the
        // limited-pool name and StrictMode network checks.
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(limitedName, exceptionHandler, true);
        return
                new PriorityExecutorService(
                        new ThreadPoolExecutor(
                                0,
                                maxSize,
                                keepAliveMillis,
                                TimeUnit.MILLISECONDS,
                                new PriorityBlockingQueue<Runnable>(),
                                namedThreadFactory));
    }

    public static PriorityExecutorService newCachedPool() {
        NamedThreadFactory namedThreadFactory = new NamedThreadFactory(cachedName, ExceptionHandler.DEFAULT, false);
        // The SynchronousQueue holds no tasks, so each task goes straight to an idle thread or to
        // a new one, with no upper bound. Threads idle for 10 seconds exit.
        return
                new PriorityExecutorService(
                        new ThreadPoolExecutor(
                                0,
                                Integer.MAX_VALUE,
                                keepAliveMillis,
                                TimeUnit.MILLISECONDS,
                                new SynchronousQueue<Runnable>(),
                                namedThreadFactory));
    }

    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) throws InterruptedException {
        return delegate.awaitTermination(timeout, unit);
    }

    /**
     * A task run here that throws reaches the thread's run override below; a task given to submit
     * keeps its exception in the returned Future instead.
     */
    @Override
    public void execute(@NonNull Runnable command) {
        delegate.execute(command);
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks)
            throws InterruptedException {

        return delegate.invokeAll(tasks);
    }

    @NonNull
    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException {

        return delegate.invokeAny(tasks);
    }

    @Override
    public boolean isShutdown() {
        return delegate.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return delegate.isTerminated();
    }

    @Override
    public <T> Future<T> submit(@NonNull Callable<T> task) {
        return delegate.submit(task);
    }

    @NonNull
    @Override
    public Future<?> submit(@NonNull Runnable task) {
        return delegate.submit(task);
    }

    @Override
    public void shutdown() {
        delegate.shutdown();
    }

    @NonNull
    @Override
    public List<Runnable> shutdownNow() {
        return delegate.shutdownNow();
    }

    @NonNull
    @Override
    public <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit)
            throws InterruptedException {

        return delegate.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(@NonNull Collection<? extends Callable<T>> tasks, long timeout, @NonNull TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {

        return delegate.invokeAny(tasks, timeout, unit);
    }

    @NonNull
    @Override
    public <T> Future<T> submit(@NonNull Runnable task, T result) {
        return delegate.submit(task, result);
    }

    /**
     * Reports the wrapped executor's own description; for a ThreadPoolExecutor that includes its
     * pool and queue counts.
     */
    @Override
    public String toString() {
        return delegate.toString();
    }

    /**
     * Builds the threads for one pool. threadNum counts the threads this factory has made, so
     * names go 0, 1, 2 and so on within each pool.
     */
    private static final class NamedThreadFactory implements ThreadFactory {
        final ExceptionHandler exceptionHandler;
        private final String namePrefix;
        final boolean isStrictMode;
        private int threadNum;

        NamedThreadFactory(String name, ExceptionHandler exceptionHandler, boolean isStrictMode) {
            this.namePrefix = name;
            this.exceptionHandler = exceptionHandler;
            this.isStrictMode = isStrictMode;
        }

        @Override
        public synchronized Thread newThread(@NonNull Runnable runnable) {
            Thread result =
                    new Thread(
                            runnable,
                            StringCipher.decrypt("") + namePrefix + StringCipher.decrypt("") + threadNum) {
                        @Override
                        public void run() {
                            // Slightly above background priority
                            android.os.Process.setThreadPriority(9);
                            // With strict mode on, any network access on this thread makes
                            // StrictMode crash the process.
                            if (isStrictMode) {
                                StrictMode.setThreadPolicy(
                                        new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                            }
                            try {
                                super.run();
                            } catch (Throwable it) {
                                exceptionHandler.handle(it);
                            }
                        }
                    };
            threadNum++;
            return result;
        }
    }

    /**
     * Decides what happens to a Throwable that escapes a pool thread; DEFAULT, which the
     * ready-made pools use, is LOGGING.
     */
    public interface ExceptionHandler {
        public static final ExceptionHandler SILENT =
                new ExceptionHandler() {
                    @Override
                    public void handle(Throwable t) { }
                };

        public static final ExceptionHandler LOGGING =
                new ExceptionHandler() {
                    @Override
                    public void handle(Throwable t) {
                        // Logs only when error-level logging is enabled for the tag, and ignores a
                        // null throwable.
                        if (t != null && Log.isLoggable(StringCipher.decrypt(""), Log.ERROR)) {
                            Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""), t);
                        }
                    }
                };

        public static final ExceptionHandler CRASHING =
                new ExceptionHandler() {
                    @Override
                    public void handle(Throwable t) {
                        if (t != null) {
                            // Rethrowing from the thread's run leaves the failure uncaught on that
                            // thread, so it goes to the thread's uncaught-exception handler.
                            throw new RuntimeException(StringCipher.decrypt(""), t);
                        }
                    }
                };

        public static final ExceptionHandler DEFAULT = LOGGING;

        void handle(Throwable t);
    }
}
