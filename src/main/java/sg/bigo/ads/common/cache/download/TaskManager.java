/*
 * Static entry points for the download cache: callers add CacheEntry objects, register per-key
 * listeners, and remove or stop tasks by cache key. Each added entry becomes a TaskEntry with a
 * DownloadTask runner held in DownloadTaskRegistry. Listeners are stored in TaskQueue under the
 * same cache key.
 */
package sg.bigo.ads.common.cache.download;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.bigo.ads.common.cache.CacheEntry;
import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class TaskManager {
    public static void stopAll() {
        resumeAll();
    }

    public static CacheEntry getInfo(String cacheKey) {
        TaskEntry task = DownloadTaskRegistry.findTask(cacheKey);
        return task != null ? task.entry : null;
    }

    public static void addListener(String cacheKey, CacheListener listener) {
        TaskQueue queue = TaskQueue.getInstance();
        CopyOnWriteArrayList<CacheListener> listeners;
        // A key mapped to null gets a new list, which is stored only once a listener is added to
        // it.
        if (queue.listeners.containsKey(cacheKey)) {
            listeners = queue.listeners.get(cacheKey);
            if (listeners == null) {
                listeners = new CopyOnWriteArrayList<>();
            }
        } else {
            listeners = new CopyOnWriteArrayList<>();
        }
        // Duplicate listeners are ignored; the copy-on-write list lets notification iterate while
        // listeners are added.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            queue.listeners.put(cacheKey, listeners);
        }
    }

    public static <T> void remove(T request) {
        if (request == null) return;
        // Only exact String keys are accepted; any other type is logged and ignored.
        if (request.getClass() == String.class) {
            DownloadTaskRegistry.removeTask((String) request);
        } else {
            Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
    }

    public static <T> void cancel(T request) {
        if (request == null) return;
        if (request.getClass() == String.class) {
            DownloadTaskRegistry.startTask((String) request);
        } else {
            Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
    }

    public static void resumeAll() {
        // Each registered task is stopped first, then the registry is cleared.
        Iterator<TaskEntry> it = DownloadTaskRegistry.getTasks().iterator();
        while (it.hasNext()) {
            DownloadTaskRegistry.stopTask(it.next());
        }
        DownloadTaskRegistry.clearAll();
    }

    public static <T> void add(T request) {
        if (request == null) return;
        // Exact class match, so a subclass of CacheEntry falls through to the error log.
        if (request.getClass() == CacheEntry.class) {
            enqueue((CacheEntry) request);
            return;
        }
        if (request instanceof List) {
            List list = (List) request;
            // Only the first element is type-checked, so every element must be a CacheEntry; an
            // empty list is logged as an error.
            if (list.size() > 0 && list.get(0).getClass() == CacheEntry.class) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CacheEntry entry = (CacheEntry) it.next();
                    enqueue(entry);
                }
                return;
            }
            Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
            return;
        }
        Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    // Reuses an existing task for an equal entry, otherwise replaces it with a new one.
    private static void enqueue(CacheEntry entry) {
        TaskEntry task = DownloadTaskRegistry.findTask(entry.cacheKey);
        if (task != null) {
            // For an equal entry the existing task is kept, its progress is reset from the entry's
            // lastModified and fileSize, and it is marked WAITING again.
            if (task.entry.equals(entry)) {
                task.setDownloadedSize(entry.lastModified);
                task.setTotalSize(entry.fileSize);
                task.state = TaskState.WAITING;
                TaskQueue.getInstance().notifyListeners(entry.cacheKey);
                return;
            }
            // A different entry under the same key replaces the old task, which is removed first.
            remove(entry.cacheKey);
        }
        task = new TaskEntry(entry);
        // The runner shares this TaskEntry, so the state it writes is what the registry and
        // listeners see.
        task.runner = new DownloadTask(task);
        task.state = TaskState.WAITING;
        DownloadTaskRegistry.addTask(task);
    }
}
