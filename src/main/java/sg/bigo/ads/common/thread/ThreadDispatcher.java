/*
 * Routes runnables by an integer type to one of three lazily started HandlerThreads or to the main
 * looper. Each runnable is wrapped so a failure is logged and reported to listeners instead of
 * ending the thread. dispatch creates the needed thread on first use, records the caller's
 * runnable in pendingTasks against its wrapper and posts the wrapper. cancel looks that wrapper up
 * by the same runnable to remove it from the right handler. The wrapper clears its own entry when
 * it starts, and an optional watchdog reports tasks that run past 30 seconds. Type 0 is
 * background, 1 is io, 3 is normal, and anything else is main.
 */
package sg.bigo.ads.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.utils.CacheUtils;

import unnamed.StringCipher;

public final class ThreadDispatcher {

    private static HandlerThread backgroundThread;
    private static NamedHandler backgroundHandler;
    private static HandlerThread ioThread;
    private static NamedHandler ioHandler;
    private static HandlerThread normalThread;
    private static NamedHandler normalHandler;
    static NamedHandler mainHandler;
    static NamedHandler watchdogHandler;
    /**
     * Weak keys let an entry go once the caller drops its runnable; lookups are by that runnable
     * object, so cancel needs the same instance.
     */
    static final WeakHashMap<Object, PendingTask> pendingTasks = new WeakHashMap<>();
    /**
     * Grown by addErrorListener and read by task wrappers on their own threads.
     */
    public static List<ErrorListener> errorListeners;
    /**
     * When true, task exceptions are not caught and propagate into the handler thread.
     */
    static boolean inlineMode = false;

    static {
        // Runs once, when the class is first used, before any dispatch.
        CacheUtils.init();
    }

    static final class PendingTask {
        final Runnable runnable;
        /**
         * Dispatch type, which cancel uses to pick the handler to remove the wrapper from.
         */
        final Integer type;

        public PendingTask(Runnable runnable, Integer num) {
            this.runnable = runnable;
            this.type = num;
        }
    }

    public interface ErrorListener {
        void onError(Throwable th);
    }

    public static void post(int type, Runnable runnable) {
        dispatch(type, runnable, 0);
    }

    public static void postDelayed(int type, Runnable runnable, long delayed) {
        dispatch(type, runnable, delayed);
    }

    /**
     * Does nothing for a null, unknown or already started runnable, since the wrapper deletes its
     * own entry when it starts.
     */
    public synchronized static void cancel(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        PendingTask pendingTask = pendingTasks.get(runnable);
        if (pendingTask == null) {
            return;
        }
        Runnable pTaskRunnable = pendingTask.runnable;
        if (pTaskRunnable == null) {
            return;
        }
        switch (pendingTask.type) {
            case 0:
                if (backgroundHandler != null) {
                    backgroundHandler.removeCallbacks(pTaskRunnable);
                }
                break;
            case 1:
                if (ioHandler != null) {
                    ioHandler.removeCallbacks(pTaskRunnable);
                }
                break;
            case 2:
                if (mainHandler != null) {
                    mainHandler.removeCallbacks(pTaskRunnable);
                }
                break;
            case 3:
                if (normalHandler != null) {
                    normalHandler.removeCallbacks(pTaskRunnable);
                }
                break;
            case 1024:
                pTaskRunnable.run();
                break;
        }
        // The entry is dropped even when the matching handler was still null.
        synchronized (pendingTasks) {
            pendingTasks.remove(runnable);
        }
    }

    public static synchronized void addErrorListener(@NonNull ErrorListener errorListener) {
        if (errorListeners == null) {
            errorListeners = new ArrayList<>();
        }
        errorListeners.add(errorListener);
    }

    /**
     * True only on the io HandlerThread, and false before that thread exists.
     */
    public static boolean isIoThread() {
        return ioThread == Thread.currentThread();
    }

    /**
     * Synchronized on the class, like cancel and the ensure methods, so lazy creation and
     * bookkeeping do not race; a null runnable is ignored.
     */
    private synchronized static void dispatch(final int taskType, final Runnable taskRunnable, long delayed) {
        if (taskRunnable == null) {
            return;
        }
        // Created even for non-main types, because the watchdog's report is posted to mainHandler.
        if (mainHandler == null) {
            ensureMainHandler();
        }
        Handler handler;
        switch (taskType) {
            case 0:
                if (backgroundThread == null) {
                    ensureBackgroundThread();
                }
                handler = backgroundHandler;
                break;
            case 1:
                if (ioThread == null) {
                    ensureIoThread();
                }
                handler = ioHandler;
                break;
            case 3:
                if (normalThread == null) {
                    ensureNormalThread();
                }
                handler = normalHandler;
                break;
            // Type 2, like any unknown value, runs on the main thread.
            default:
                handler = mainHandler;
                break;
        }
        if (handler == null) {
            return;
        }
        Looper myLooper = Looper.myLooper();
        if (myLooper == null) {
            myLooper = mainHandler.getLooper();
        }
        final Looper postLooper = myLooper;
        final boolean back2MainThread = false;
        final Runnable afterRunnable = null;
        final Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                // The watchdog fires only if the task is still running 30000 ms after it starts,
                // and it logs from the main thread.
                Runnable watchdog = watchdogHandler == null ? null : new Runnable() {
                    @Override
                    public final void run() {
                        mainHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                Logger.logError(0, StringCipher.decode(""), StringCipher.decode(""));
                            }
                        });
                    }
                };
                if (watchdogHandler != null) {
                    watchdogHandler.postDelayed(watchdog, 30000L);
                }
                // Removed before running, so a cancel during or after execution finds nothing to
                // remove.
                synchronized (pendingTasks) {
                    pendingTasks.remove(taskRunnable);
                }
                if (inlineMode) {
                    taskRunnable.run();
                } else {
                    // A throwable is logged with its stack trace and passed to each registered
                    // listener, and the handler thread goes on to serve later tasks.
                    try {
                        taskRunnable.run();
                    } catch (Throwable th) {
                        Logger.logError(2, StringCipher.decode(""), new StringBuilder(StringCipher.decode("")).append(Log.getStackTraceString(th)).toString());
                        List<ErrorListener> listeners = errorListeners;
                        if (listeners != null) {
                            for (ErrorListener errorListener : listeners) {
                                errorListener.onError(th);
                            }
                        }
                    }
                }
                // Also reached after a caught exception, so the watchdog is cleared either way; a
                // throw in inline mode skips this.
                if (watchdogHandler != null) {
                    watchdogHandler.removeCallbacks(watchdog);
                }

                if (afterRunnable != null) {
                    if (back2MainThread || postLooper == mainHandler.getLooper()) {
                        mainHandler.post(afterRunnable);
                    } else {
                        new Handler(postLooper).post(afterRunnable);
                    }
                }
            }
        };
        // This second wrapper is the object that is both posted and stored, so removeCallbacks in
        // cancel matches exactly it.
        Runnable runnable2 = new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        synchronized (pendingTasks) {
            // Posting the same runnable again replaces its entry, so only the latest wrapper stays
            // cancellable while the earlier one still runs.
            pendingTasks.put(taskRunnable, new PendingTask(runnable2, taskType));
        }
        // A delay of 0 only queues the wrapper behind messages already waiting on that looper.
        handler.postDelayed(runnable2, delayed);
    }

    /**
     * Runs synchronously when already on the main thread; otherwise it is queued as type 2 and can
     * then be cancelled.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            dispatch(2, runnable, 0L);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private synchronized static void ensureBackgroundThread() {
        if (backgroundThread == null) {
            // Each ensure method rechecks null under the lock, starts the thread and then builds
            // its handler; getLooper blocks until the new thread's looper is ready.
            backgroundThread = new HandlerThread(StringCipher.decode(""), Process.THREAD_PRIORITY_BACKGROUND);
            backgroundThread.start();
            backgroundHandler = new NamedHandler(StringCipher.decode(""), backgroundThread.getLooper());
        }
    }

    private synchronized static void ensureIoThread() {
        if (ioThread == null) {
            ioThread = new HandlerThread(StringCipher.decode(""), 5);
            ioThread.start();
            ioHandler = new NamedHandler(StringCipher.decode(""), ioThread.getLooper());
        }
    }

    private synchronized static void ensureNormalThread() {
        if (normalThread == null) {
            normalThread = new HandlerThread(StringCipher.decode(""), Process.THREAD_PRIORITY_DEFAULT);
            normalThread.start();
            normalHandler = new NamedHandler(StringCipher.decode(""), normalThread.getLooper());
        }
    }

    private synchronized static void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new NamedHandler(StringCipher.decode(""), Looper.getMainLooper());
        }
    }
}
