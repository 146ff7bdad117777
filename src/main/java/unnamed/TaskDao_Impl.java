/*
 * Maps TaskRecord objects to rows of the matter table and back. Both reads run SELECT * FROM
 * matter through readRows: getAllLive wraps the query in LiveData from the InvalidationTracker,
 * which re-queries whenever matter changes, while getAll queries once on the calling thread.
 * insert and update each run in their own transaction and share bindRow, which binds the nine
 * columns in the same order as both SQL column lists.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Room implementation of MatterDao (table matter, rows TaskRecord). */
public final class TaskDao_Impl implements MatterDao {
    /**
     * There is no WHERE or ORDER BY, so every row comes back in SQLite's order.
     */
    private static final String SELECT_ALL = "SELECT * FROM matter";

    private final RoomDatabase database;
    private final EntityInsertionAdapter<TaskRecord> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<TaskRecord> updateAdapter;

    public TaskDao_Impl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<TaskRecord>(db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation abort the statement and throw. The
                // transaction in insert then ends without being marked successful, so nothing is
                // written.
                return "INSERT OR ABORT INTO `matter` (`offer_id`,`task_id`,`task_type`,`task_target_second`,`reward`,`create_time`,`task_create_time`,`open_days`,`notify`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TaskRecord value) {
                bindRow(stmt, value);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TaskRecord>(db) {
            @Override
            public String createQuery() {
                // offer_id selects the row. All nine columns are rewritten, offer_id included.
                return "UPDATE OR ABORT `matter` SET `offer_id` = ?,`task_id` = ?,`task_type` = ?,`task_target_second` = ?,`reward` = ?,`create_time` = ?,`task_create_time` = ?,`open_days` = ?,`notify` = ? WHERE `offer_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TaskRecord value) {
                bindRow(stmt, value);
                // Placeholder 10 is the WHERE offer_id. It gets the same value as column 1, so an
                // update cannot move a record to another id.
                stmt.bindLong(10, value.getOfferId());
            }
        };
    }

    /**
     * Indices 1 to 9 must follow the column order of both SQL strings; changing one means changing
     * all three together.
     */
    private static void bindRow(SupportSQLiteStatement stmt, TaskRecord value) {
        stmt.bindLong(1, value.getOfferId());
        stmt.bindLong(2, value.getTaskId());
        stmt.bindLong(3, value.getTaskType());
        stmt.bindLong(4, value.getTaskTargetSecond());
        stmt.bindLong(5, value.getReward());
        stmt.bindLong(6, value.getCreateTime());
        stmt.bindLong(7, value.getTaskCreateTime());
        stmt.bindLong(8, value.getOpenDays());
        // The boolean is stored as 0 or 1, and readRows turns any non-zero value back into true.
        stmt.bindLong(9, value.isNotified() ? 1 : 0);
    }

    private static List<TaskRecord> readRows(Cursor cursor) {
        // Indices are looked up by name, so the table's column order does not matter; a missing
        // column makes getColumnIndexOrThrow throw IllegalArgumentException.
        final int cOfferId = cursor.getColumnIndexOrThrow("offer_id");
        final int cTaskId = cursor.getColumnIndexOrThrow("task_id");
        final int cTaskType = cursor.getColumnIndexOrThrow("task_type");
        final int cTarget = cursor.getColumnIndexOrThrow("task_target_second");
        final int cReward = cursor.getColumnIndexOrThrow("reward");
        final int cCreate = cursor.getColumnIndexOrThrow("create_time");
        final int cTaskCreate = cursor.getColumnIndexOrThrow("task_create_time");
        final int cOpenDays = cursor.getColumnIndexOrThrow("open_days");
        final int cNotify = cursor.getColumnIndexOrThrow("notify");
        // An empty table gives an empty list, never null.
        final List<TaskRecord> result = new ArrayList<TaskRecord>(cursor.getCount());
        while (cursor.moveToNext()) {
            result.add(new TaskRecord(cursor.getInt(cOfferId), cursor.getInt(cTaskId), cursor.getInt(cTaskType),
                    cursor.getInt(cTarget), cursor.getInt(cReward), cursor.getLong(cCreate),
                    cursor.getLong(cTaskCreate), cursor.getInt(cOpenDays), cursor.getInt(cNotify) != 0));
        }
        return result;
    }

    @Override
    public LiveData<List<TaskRecord>> getAllLive() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0);
        // The Callable runs again on each invalidation of matter, outside any transaction (false).
        return database.getInvalidationTracker().createLiveData(new String[]{"matter"}, false, new Callable<List<TaskRecord>>() {
            @Override
            public List<TaskRecord> call() throws Exception {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    return readRows(cursor);
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Every re-run of call shares the same statement, so it is released only when the
                // Callable is garbage collected.
                statement.release();
            }
        });
    }

    @Override
    public List<TaskRecord> getAll() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(SELECT_ALL, 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            return readRows(cursor);
        } finally {
            cursor.close();
            // In finally, the cursor is closed and the statement released even when readRows
            // throws.
            statement.release();
        }
    }

    @Override
    public void insert(TaskRecord matter) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(matter);
            // The transaction is marked successful only after insert returns. If insert throws,
            // endTransaction rolls it back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(TaskRecord matter) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows changed: 0 when no row has this offer_id, and 1
            // when one matches.
            int total = updateAdapter.handle(matter);
            database.setTransactionSuccessful();
            return total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * This DAO needs no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
