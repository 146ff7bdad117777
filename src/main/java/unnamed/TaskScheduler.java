/*
 * Brings a set of Player tasks up on its own HandlerThread. start2 waits until every task reports
 * isReady. The first time it gets past that point, it creates the worker thread and stops each
 * task, and on every pass it schedules finishIfReady after delayMs. finishIfReady starts any task
 * not yet running and calls start2 again until all are running, then releases them, marks the
 * scheduler finished, clears the list and notifies the listener through ThreadUtils. Tasks are
 * added with addTask before start2, and reset clears them.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TaskScheduler {

    public static final String TAG = StringCipher.decrypt("");

    /**
     * A copy-on-write list lets the worker thread iterate it while addTask or reset change it from
     * another thread, without a ConcurrentModificationException.
     */
    private List<Player> tasks = new CopyOnWriteArrayList<>();
    private boolean finished;
    private HandlerThread workerThread;
    private Handler handler;
    private int pollCount = 10;
    /**
     * Integer division: 100 / 10 gives 10 ms between finish checks.
     */
    private long delayMs = 100 / pollCount;
    private LifecycleListener listener;
    private Runnable pollRunnable = this::scheduleCheck;
    private Runnable finishRunnable = this::finishIfReady;

    private void finishIfReady() {
        if (finished) {
            return;
        }

        // With an empty list, nothing is started or released and finished keeps its value.
        if (tasks.isEmpty()) {
            return;
        }

        // Any task that is not running is started and clears ready, so another round is scheduled
        // through start2.
        boolean ready = true;
        for (Player task : tasks) {
            if (!task.isRunning()) {
                LogUtil.logDebugParts(TAG, StringCipher.decrypt(""), task.getClass().getSimpleName());
                task.start();
                ready = false;
            }
        }

        // Tasks are released only on a pass where every task was already running.
        if (ready) {
            for (Player task : tasks) {
                task.release();
            }

            finished = true;
            if (listener != null) {
                ThreadUtils.post(this::onReady);
            }

            // Clearing the list means a later start2 finds it empty, sets finished, and its posted
            // check returns at once.
            tasks.clear();
        } else {
            handler.post(this::start2);
        }
    }

    public TaskScheduler() {
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    public void addTask(Player task) {
        tasks.add(task);
    }

    public void reset() {

        tasks.clear();

        if (listener != null) {
            ThreadUtils.post(this::onFinished);
        }
    }

    public void start2() {
        // An empty list sets finished but does not return. The thread is still created if needed,
        // and the posted check then exits immediately.
        if (tasks.isEmpty()) {
            finished = true;
        }

        for (Player task : tasks) {
            // Returns without scheduling anything when any task is not ready, so start2 has to be
            // called again later.
            if (!task.isReady()) {
                LogUtil.logDebugParts(TAG, StringCipher.decrypt(""), task.getClass().getSimpleName());
                return;
            }
        }

        // Creating the thread, sending the onReset notice and stopping the tasks happen only on
        // the first call that gets this far, because handler stays set afterwards.
        if (handler == null) {
            workerThread = new HandlerThread(StringCipher.decrypt(""));
            workerThread.start();
            handler = new Handler(workerThread.getLooper());
            if (listener != null) {
                ThreadUtils.post(this::onThreadStarted);
            }

            for (Player task : tasks) {
                LogUtil.logDebugParts(TAG, StringCipher.decrypt(""), task.getClass().getSimpleName());
                task.stop();
            }
        }

        // Removing any pending check before posting keeps at most one finish check queued.
        handler.removeCallbacks(finishRunnable);
        handler.postDelayed(finishRunnable, delayMs);
    }

    private void onThreadStarted() {
        listener.onReset();
    }

    private void onReady() {
        listener.onHide();
    }

    private void scheduleCheck() {
        handler.postDelayed(pollRunnable, 1000);
    }

    private void onFinished() {
        listener.onShow();
    }
}
