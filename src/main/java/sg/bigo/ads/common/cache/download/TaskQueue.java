/*
 * Holds a singleton map from cache key to listener list and turns a task's current state into a
 * listener call. notifyListeners looks the task up in DownloadTaskRegistry at call time, so it
 * reports the state the task has then. add simply triggers that notify. The per-key lists are
 * copy-on-write, so listeners can be added or removed while a notify loop runs.
 */
package sg.bigo.ads.common.cache.download;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Listeners per cache key, told about each state change of that key's task. */
public final class TaskQueue {

    private static final TaskQueue INSTANCE = new TaskQueue();

    public final Map<String, CopyOnWriteArrayList<CacheListener>> listeners = new ConcurrentHashMap<>();

    private TaskQueue() {
    }

    public static TaskQueue getInstance() {
        return INSTANCE;
    }

    /**
     * Same instance as getInstance.
     */
    public static TaskQueue get() {
        return INSTANCE;
    }

    /** A task of this key changed state (queued, stopped): tell its listeners. */
    public final void add(String key) {
        notifyListeners(key);
    }

    /** The key's task is gone: drop its listeners. */
    public final void remove(String key) {
        if (key != null) {
            listeners.remove(key);
        }
    }

    public final void notifyListeners(String key) {
        if (key == null) {
            return;
        }
        TaskEntry task = DownloadTaskRegistry.findTask(key);
        List<CacheListener> list = listeners.get(key);
        // Nothing happens for a key with no registered task or no listeners.
        if (task == null || list == null) {
            return;
        }
        for (CacheListener listener : list) {
            // WAITING and QUEUED fall to default and call no listener.
            switch (task.state) {
                case TaskState.PREPARED:
                    listener.notifyReady(key);
                    break;
                case TaskState.DOWNLOADING:
                    listener.notifyHit(key);
                    break;
                case TaskState.COMPLETED:
                    listener.notifyStart(key);
                    break;
                case TaskState.FAILED:
                    // entry.lastModified holds the downloaded byte count (see
                    // TaskEntry.setDownloadedSize), so listeners get the size reached before the
                    // failure.
                    listener.notifyResult(key, task.failReason, task.entry.lastModified);
                    break;
                case TaskState.STOPPED:
                    listener.markUsed(key);
                    break;
                default:
                    break;
            }
        }
    }
}
