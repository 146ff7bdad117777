package sg.bigo.ads.core.scheduler;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.thread.NamedThreadFactory;

import unnamed.StringCipher;

/**
 * A utility for handling background tasks.
 */
public final class TaskScheduler {

    private static ExecutorService executor;
    public static Handler handler;

    static {
        executor = Executors.newFixedThreadPool(1, new NamedThreadFactory(StringCipher.decrypt("")));
        HandlerThread thread = new HandlerThread(StringCipher.decrypt(""));
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * Submit a task to schedule for background execution.
     *
     * @param runnable The task to run in background.
     * @return Created future.
     */
    public static Future submit(final Runnable runnable) {
        return executor.submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    Logger.logError(0, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(e.getLocalizedMessage()).toString());
                } catch (Throwable e) {
                    Logger.logError(0, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(e.getLocalizedMessage()).toString());
                }
            }
        });
    }

    /**
     * Schedule a task to run on background thread after the specified time has elapsed.
     *
     * @param runnable The task to run in background.
     * @param delayMillis The time to delay in milliseconds before launching the task.
     * @return The instance of CancellableTask created internally.
     */
    public static CancellableTask postDelayed(Runnable runnable, long delayMillis) {
        CancellableTask task = new DelayedTask(runnable);
        handler.postDelayed(task, delayMillis);
        return task;
    }

    /**
     * Cancels the execution of a scheduled task. The task is either removed from schedule or
     * cancelled if it's currently being executed.
     *
     * @param task The task to cancel.
     */
    public static void cancel(CancellableTask task) {
        if (task != null) {
            task.cancelled.set(true);
            if (task instanceof DelayedTask) {
                DelayedTask delayedTask = (DelayedTask) task;
                if (delayedTask.future != null) {
                    Future future = delayedTask.future;
                    boolean isRunning = future != null && !future.isCancelled() && !future.isDone();
                    if (isRunning) {
                        future.cancel(true);
                    }
                }
            }
            handler.removeCallbacks(task);
        }
    }

    /**
     * The abstract base class for CancellableTask implementations.
     */
    public static abstract class CancellableTask implements Runnable {

        final Runnable runnable;

        final AtomicBoolean cancelled;

        CancellableTask(Runnable runnable) {
            this.runnable = runnable;
            this.cancelled = new AtomicBoolean(false);
        }

        /**
         * Called internally to execute the task. Subclasses should implement this method to
         * launch the task.
         */
        protected abstract void execute();

        /**
         * Runs the task unless it has been cancelled.
         */
        @Override
        public final void run() {
            if (cancelled.get()) {
                return;
            }
            execute();
        }
    }

    @SuppressWarnings("WeakerAccess")
    static final class DelayedTask extends CancellableTask {

        private Future future;

        DelayedTask(Runnable runnable) {
            super(runnable);
        }

        @Override
        protected final void execute() {
            Runnable runnable = this.runnable;
            if (runnable != null) {
                this.future = TaskScheduler.submit(runnable);
            }
        }
    }
}
