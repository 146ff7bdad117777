/*
 * Keeps download tasks by key in a static map and moves them between states. startTask queues a
 * task that is neither running nor finished, announces the change through TaskQueue and hands its
 * runner to TaskExecutor. stopTask and removeTask mark the task stopped, tell its listeners, drop
 * them and withdraw the runner. A task must be registered with addTask before startTask or
 * removeTask can find it.
 */
package sg.bigo.ads.common.cache.download;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class DownloadTaskRegistry {

    private static Map<String, TaskEntry> tasks = new HashMap<>();

    protected static void clearAll() {
        tasks.clear();
    }

    public  static void startTask(String id) {
        TaskEntry task = findTask(id);
        if (task == null) {
            Logger.logError(0, StringCipher.decode(""), new StringBuilder(StringCipher.decode("")).append(id).append(StringCipher.decode("")).toString());
            return;
        }
        int state = task.state;
        // Tasks in WAITING, QUEUED, PREPARED, FAILED or STOPPED state are started again. A RUNNING
        // or FINISHED task is only logged.
        if (state != TaskState.RUNNING && state != TaskState.FINISHED) {
            task.state = TaskState.QUEUED;
            TaskQueue.get().add(task.key);
            DownloadTask downloadTask = task.runner;
            TaskExecutor.getInstance().execute(downloadTask);
            return;
        }
        Logger.logPrint(0, 3, StringCipher.decode(""), StringCipher.decode("").concat(String.valueOf(task)));
    }


    protected static void stopTask(TaskEntry task){
        task.failReason = StringCipher.decode("");
        // A finished task keeps its state
        if (task.state != TaskState.FINISHED) {
            task.state = TaskState.STOPPED;
            // Listeners are notified with STOPPED before the next line removes them, so they hear
            // the stop before being dropped.
            TaskQueue.get().add(task.key);
        }
        TaskQueue.get().remove(task.key);
        TaskExecutor.getInstance().remove(task.runner);
    }

    protected static Collection<TaskEntry> getTasks() {
        return tasks.values();
    }

    protected static void removeTask(String id) {
        TaskEntry task = findTask(id);
        if (task == null) {
            Logger.logError(0, StringCipher.decode(""), new StringBuilder(StringCipher.decode("")).append(id).append(StringCipher.decode("")).toString());
        } else {
            // The task is stopped before its map entry goes, because stopTask needs the entry to
            // notify and cancel.
            stopTask(task);
        }
        if (tasks.containsKey(id)) {
            tasks.remove(id);
        }
    }

    public  static void addTask(TaskEntry task) {
        // A second add with the same key is ignored, so the first TaskEntry registered for a key
        // stays.
        if (tasks.containsKey(task.key)) {
            return;
        }
        Logger.logPrint(0, 3, StringCipher.decode(""), (" " + tasks.keySet().size()));
        tasks.put(task.key, task);
    }

    public static TaskEntry findTask(String id) {
        // Returns null for an unknown key.
        if(!tasks.containsKey(id)) return null;
        return tasks.get(id);
    }
}
