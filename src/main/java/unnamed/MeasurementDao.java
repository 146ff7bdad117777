/*
 * Room data access for table limit_record, whose rows are BonusRecord. The constructor builds one
 * insert adapter and two delete/update adapters from fixed SQL, with bindRow supplying the shared
 * column order. insert, delete and update each run inside their own transaction, which is
 * committed only if the adapter call returns without throwing. getAll reads every row into a new
 * list. The cursor and the query object are released in every case.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room implementation of LimitRecordDao (table limit_record, rows BonusRecord). */
public final class MeasurementDao implements LimitRecordDao {
    /**
     * The database that all adapters and queries run against.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<BonusRecord> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<BonusRecord> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<BonusRecord> updateAdapter;

    public MeasurementDao(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<BonusRecord>(db) {
            @Override
            public String createQuery() {
                // OR ABORT means that inserting a bonusId that already exists fails with an
                // exception, and the transaction is not committed.
                return "INSERT OR ABORT INTO `limit_record` (`bonusId`,`state`,`cashValue`,`rewardValue`,`startTime`,`endTime`,`limitTimeSecond`,`instantCash`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BonusRecord value) {
                bindRow(stmt, value);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BonusRecord>(db) {
            @Override
            public String createQuery() {
                // Only the key is bound, so a record deletes whichever row has its bonusId,
                // whatever its other fields hold.
                return "DELETE FROM `limit_record` WHERE `bonusId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BonusRecord value) {
                stmt.bindLong(1, value.getBonusId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BonusRecord>(db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 8 take the new values in bindRow's order; placeholder 9 is the
                // bonusId that selects the row to update.
                return "UPDATE OR ABORT `limit_record` SET `bonusId` = ?,`state` = ?,`cashValue` = ?,`rewardValue` = ?,`startTime` = ?,`endTime` = ?,`limitTimeSecond` = ?,`instantCash` = ? WHERE `bonusId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BonusRecord value) {
                bindRow(stmt, value);
                // The bonusId is bound both as the new value and as the WHERE key, so an update
                // cannot change a row's key.
                stmt.bindLong(9, value.getBonusId());
            }
        };
    }

    /**
     * The order here must match the column order of both the insert and the update SQL. Swapping
     * two lines would store values in the wrong columns.
     */
    private static void bindRow(SupportSQLiteStatement stmt, BonusRecord value) {
        stmt.bindLong(1, value.getBonusId());
        stmt.bindLong(2, value.getState());
        stmt.bindDouble(3, value.getCashValue());
        stmt.bindLong(4, value.getRewardValue());
        stmt.bindLong(5, value.getStartTime());
        stmt.bindLong(6, value.getEndTime());
        stmt.bindLong(7, value.getLimitTimeSecond());
        stmt.bindDouble(8, value.getInstantCash());
    }

    @Override
    public void insert(BonusRecord record) {
        // Room's check that this blocking call is not made from within a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(BonusRecord matter) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows removed: 0 when no row has that bonusId, and 1
            // when one does.
            int total = deleteAdapter.handle(matter);
            database.setTransactionSuccessful();
            return total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(BonusRecord matter) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns 0 when no row matches the record's bonusId, so nothing is inserted in that
            // case.
            int total = updateAdapter.handle(matter);
            database.setTransactionSuccessful();
            return total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<BonusRecord> getAll() {
        // The query has no bind arguments, hence the argument count of 0.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM limit_record", 0);
        database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor, so the rows are read directly from the database
        // cursor.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int cId = cursor.getColumnIndexOrThrow("bonusId");
            final int cState = cursor.getColumnIndexOrThrow("state");
            final int cCash = cursor.getColumnIndexOrThrow("cashValue");
            final int cReward = cursor.getColumnIndexOrThrow("rewardValue");
            final int cStart = cursor.getColumnIndexOrThrow("startTime");
            final int cEnd = cursor.getColumnIndexOrThrow("endTime");
            final int cLimit = cursor.getColumnIndexOrThrow("limitTimeSecond");
            final int cInstant = cursor.getColumnIndexOrThrow("instantCash");
            // The list is sized from the row count up front.
            final List<BonusRecord> result = new ArrayList<BonusRecord>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new BonusRecord(cursor.getLong(cId), cursor.getInt(cState), cursor.getDouble(cCash),
                        cursor.getLong(cReward), cursor.getLong(cStart), cursor.getLong(cEnd),
                        cursor.getLong(cLimit), cursor.getDouble(cInstant)));
            }
            return result;
        } finally {
            cursor.close();
            // Returns the query object to Room's pool after the cursor is closed; it must not be
            // used again after this.
            statement.release();
        }
    }

    public static List<Class<?>> getEntityTypes() {
        return Collections.emptyList();
    }
}
