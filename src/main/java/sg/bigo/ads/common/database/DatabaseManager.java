package sg.bigo.ads.common.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import sg.bigo.ads.common.logging.Logger;
import sg.bigo.ads.common.prefs.AppSettings;
import sg.bigo.ads.common.utils.CacheUtils;
import unnamed.StringCipher;

/**
 * A Sqlite database manager to update, insert, delete, query data.
 * While initialization is pending, each operation first waits for it to finish.
 */
public final class DatabaseManager {

    /**
     * The opened database, or <code>null</code> if it is not opened.
     */
    @Nullable
    static SQLiteDatabase database;

    /**
     * Queue of the database init task; <code>null</code> once it has finished.
     */
    static TaskQueue taskQueue;

    /**
     * Database initialization is complete?
     */
    static AtomicBoolean ready = new AtomicBoolean(false);


    /**
     * Updates data to the database.
     */
    public static int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        drainTasks();
        SQLiteDatabase db = database;
        if (db == null) {
            return 0;
        }
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (SQLException e) {
            Logger.logError(0, StringCipher.decrypt(""), StringCipher.decrypt("") + values);
            return 0;
        }
    }

    /**
     * Inserts data to the database.
     */
    public static long insert(String table, ContentValues values) {
        drainTasks();
        if ((database == null) || AppSettings.isActive()) {
            return 0;
        }
        return database.insert(table, null, values);
    }

    /**
     * Insert or replace data in the database.
     */
    public static long insertOrReplace(String table, ContentValues values) {
        drainTasks();
        if ((database == null) || AppSettings.isActive()) {
            return 0;
        }
        return database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Query data from the database.
     */
    public static Cursor query(String table, String selection, String[] selectionArgs) {
        drainTasks();
        SQLiteDatabase db = database;
        if (db == null) {
            return null;
        }
        return db.query(table, null, selection, selectionArgs, null, null, null);
    }

    /**
     * Query data from the database with limit.
     */
    public static Cursor queryWithLimit(String table, String selection, String[] selectionArgs, String orderBy, int limit) {
        drainTasks();
        SQLiteDatabase db = database;
        if (db == null) {
            return null;
        }
        return db.query(table, null, selection, selectionArgs, null, null, orderBy, Integer.toString(limit));
    }

    @Nullable
    public static SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Delete data from the database.
     */
    public static int delete(String table, String whereClause, String[] whereArgs) {
        drainTasks();
        SQLiteDatabase db = database;
        if (db == null) {
            return 0;
        }
        return db.delete(table, whereClause, whereArgs);
    }

    /**
     * Initialize the database.
     */
    public static void initialize(@NonNull final Context context, final DatabaseInitCallback callback) {
        final TaskQueue queue = new TaskQueue();
        taskQueue = queue;
        // Define init task.
        final Runnable initTask = new Runnable() {
            @Override
            public void run() {
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                String errorMsg = "";
                try {
                    database = DatabaseHelper.getInstance(context).getWritableDatabase();
                } catch (Throwable th) {
                    // Database initialize failed.
                    File file = context.getDatabasePath(StringCipher.decrypt(""));
                    errorMsg = String.format(StringCipher.decrypt(""), file.getPath(), file.exists(), file.isFile(), file.canRead(), file.canWrite(), file.canExecute(), file.isHidden(), Log.getStackTraceString(th));
                    Logger.logError(0, StringCipher.decrypt(""), errorMsg);
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                    // Delete database and reset instance to recreate database.
                    context.deleteDatabase(StringCipher.decrypt(""));
                    DatabaseHelper.resetInstance();
                    Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
                    // Recreate database.
                    try {
                        database = DatabaseHelper.getInstance(context).getWritableDatabase();
                    } catch (Throwable th2) {
                        // Database recreate failed.
                        Logger.logError(0, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(th2.getMessage()).toString());
                        database = null;
                    }
                }
                ready.set(true);
                taskQueue = null;
                if (database != null) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(errorMsg);
                }
                Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
        };
        // Execute init task.
        final TaskQueue.CountDownTask wrap = new TaskQueue.CountDownTask(initTask);
        final Runnable origin = wrap.awaiter;

        synchronized (queue.lock) {
            queue.pendingTasks.add(origin);
        }
        queue.executor.execute(new Runnable() {
            @Override
            public void run() {
                wrap.run();
                synchronized (queue.lock) {
                    queue.pendingTasks.remove(origin);
                }
            }
        });

    }

    /**
     * While initialization is pending, runs the queued awaiters so the caller blocks until it has finished.
     */
    public static void drainTasks() {
        TaskQueue tq = taskQueue;
        if (tq == null) {
            return;
        }
        if (ready.get()) {
            return;
        }
        while (!ready.get()) {
            Runnable task;
            synchronized (tq.lock) {
                task = tq.pendingTasks.peek();
            }
            if (task == null) {
                return;
            }
            task.run();
        }
    }

    public static void flushPending() {
        CacheUtils.flush();
    }

    public interface DatabaseInitCallback {
        /**
         * SQLite database initialized successfully.
         */
        void onSuccess();

        /**
         * SQLite database initialized failed.
         *
         * @param reason The failure reason.
         */
        void onFailure(String reason);
    }

}
