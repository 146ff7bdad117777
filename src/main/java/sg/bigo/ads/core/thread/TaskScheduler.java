/*
 * Offers two background paths. submit runs a task on a single worker thread and logs any exception
 * or error it throws. schedule posts a cancellable wrapper to a dedicated HandlerThread after a
 * delay. When the delay elapses, the wrapper hands its task to submit unless it was cancelled, and
 * keeps the returned Future so cancel can also interrupt the running work.
 */
package sg.bigo.ads.core.thread;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.common.thread.NamedThreadFactory;

import unnamed.StringCipher;

public final class TaskScheduler {
    /**
     * A single worker thread, so submitted tasks run one at a time in submission order.
     */
    private static final ExecutorService executor;

    public static Handler handler;

    static {
        executor = Executors.newFixedThreadPool(1, new NamedThreadFactory(StringCipher.decrypt("")));
        HandlerThread handlerThread = new HandlerThread(StringCipher.decrypt(""));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Because the wrapper catches Throwable as well as Exception, a failing task is only logged,
     * and the returned Future completes normally.
     */
    public static Future<?> submit(final Runnable runnable) {
        return executor.submit(new Runnable() {
            @Override
            public final void run() {
                StringBuilder stringBuilder;
                String message;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    stringBuilder = new StringBuilder(StringCipher.decrypt(""));
                    message = e.getLocalizedMessage();
                } catch (Throwable th) {
                    stringBuilder = new StringBuilder(StringCipher.decrypt(""));
                    message = th.getLocalizedMessage();
                }
                Logger.log(stringBuilder.append(message).toString());
            }
        });
    }

    /**
     * j is the delay in milliseconds passed to postDelayed; the returned task is the handle to
     * pass to cancel.
     */
    public static CancellableTask schedule(Runnable runnable, long j) {
        DelayedTask handlerTask = new DelayedTask(runnable);
        handler.postDelayed(handlerTask, j);
        return handlerTask;
    }

    /**
     * Sets the flag first, so a wrapper already dequeued but not yet run skips its work. It then
     * interrupts a submitted task that is still pending or running, and finally removes any
     * pending post. A null argument is ignored.
     */
    public static void cancel(CancellableTask cancellableTask) {
        DelayedTask handlerTask;
        if (cancellableTask != null) {
            cancellableTask.cancelled.set(true);
            if (cancellableTask instanceof DelayedTask) {
                handlerTask = (DelayedTask) cancellableTask;
                if (handlerTask.future != null) {
                    Future future = handlerTask.future;
                    // For example, a task that has already finished reports isDone as true, so
                    // cancel is not called on it.
                    boolean z = (future == null || future.isCancelled() || future.isDone()) ? false : true;
                    if (z) {
                        future.cancel(true);
                    }
                }
            }
            handler.removeCallbacks(cancellableTask);
        }
    }

    static final class DelayedTask extends CancellableTask {
        private Future future;

        DelayedTask(Runnable runnable) {
            super(runnable);
        }

        /**
         * Runs on the handler thread and moves the work to the executor; future stays null when
         * the task is null.
         */
        @Override
        protected final void onExecute() {
            if (task != null) {
                future = TaskScheduler.submit(task);
            }
        }
    }

    /**
     * Base type for the handles that schedule returns; run checks the shared cancelled flag and
     * only then calls onExecute.
     */
    public static abstract class CancellableTask implements Runnable {
        final AtomicBoolean cancelled;
        final Runnable task;

        protected abstract void onExecute();

        CancellableTask(Runnable runnable) {
            task = runnable;
            cancelled = new AtomicBoolean(false);
        }

        @Override
        public final void run() {
            if (!cancelled.get()) {
                onExecute();
            }
        }
    }
}
