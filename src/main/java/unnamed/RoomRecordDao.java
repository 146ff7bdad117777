/*
 * Maps RedeemRecord objects to and from rows of a SQLite table through Room, as the RdmRecordDao
 * implementation. The constructor builds two statement adapters that bind a record's 27 fields to
 * numbered parameters, one used by insert and one by update, and each of those methods wraps a
 * single adapter call in a transaction. observeAll and getAll share the same column-by-column read
 * loop: the first runs it inside a LiveData that Room's invalidation tracker re-runs when the
 * watched table changes, the second runs it once on the calling thread. All SQL text and the
 * watched table name come from StringCipher.decrypt, so the placeholder counts and column order
 * there must agree with the fixed indices used here.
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

/**
 * Holds no cached rows; every read goes back to the database, and every write goes through one of
 * the two adapters built once in the constructor.
 */
public final class RoomRecordDao implements RdmRecordDao {
    /**
     * Shared by both adapters and all four operations; the adapters need it to compile and reuse
     * their statements, and the queries need it for cursors and transactions.
     */
    private final RoomDatabase database;
    /**
     * Built once so its compiled statement can be reused across insert calls rather than being
     * prepared again for each record.
     */
    private final EntityInsertionAdapter<RedeemRecord> insertAdapter;
    /**
     * Used only for updates here, despite the adapter type also supporting deletes; handle returns
     * how many rows the statement changed.
     */
    private final EntityDeletionOrUpdateAdapter<RedeemRecord> deleteOrUpdateAdapter;

    public RoomRecordDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<RedeemRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RedeemRecord value) {
                // Parameter indices start at 1 while cursor columns start at 0, so redeemId bound
                // at 1 is read back at cursor index 0. Int fields are widened to long by bindLong,
                // and the field order here must match the column order in the query text.
                statement.bindLong(1, value.getRedeemId());
                statement.bindLong(2, value.getMode());
                statement.bindLong(3, value.getCostType());
                statement.bindDouble(4, value.getCashValue());
                statement.bindDouble(5, value.getTarget());
                statement.bindLong(6, value.getTargetActiveDay());
                statement.bindLong(7, value.getNeedTask());
                statement.bindLong(8, value.getNeedInstall());
                statement.bindLong(9, value.getVerifyDay());
                statement.bindLong(10, value.getQueueId());
                statement.bindLong(11, value.getState());
                statement.bindLong(12, value.getFailureReason());
                statement.bindLong(13, value.getCreateTime());
                statement.bindLong(14, value.getCreateTime1());
                statement.bindLong(15, value.getCreateTime2());
                statement.bindLong(16, value.getCreateTime3());
                statement.bindLong(17, value.getCreateTime4());
                statement.bindDouble(18, value.getInitQueue());
                // Only the four text fields can be null here; each null is bound as SQL NULL
                // rather than passed to bindString, and every other field is a primitive that
                // always gets a value.
                if (value.getAppMethod() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getAppMethod());
                }
                if (value.getAccountA() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getAccountA());
                }
                if (value.getAccountB() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAccountB());
                }
                if (value.getUserName() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getUserName());
                }
                statement.bindLong(23, value.getLimitBonusId());
                statement.bindLong(24, value.getStartTaskValue());
                statement.bindLong(25, value.getStartInstallValue());
                statement.bindLong(26, value.getStartDoubleCollectionTime());
                statement.bindLong(27, value.getNeededCurrency());
            }

            @Override
            public String createQuery() {
                // The insert SQL is supplied by StringCipher.decrypt and must declare exactly the
                // 27 placeholders bound above, in the same order.
                return StringCipher.decrypt("");
            }
        };
        this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<RedeemRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, RedeemRecord value) {
                statement.bindLong(1, value.getRedeemId());
                statement.bindLong(2, value.getMode());
                statement.bindLong(3, value.getCostType());
                statement.bindDouble(4, value.getCashValue());
                statement.bindDouble(5, value.getTarget());
                statement.bindLong(6, value.getTargetActiveDay());
                statement.bindLong(7, value.getNeedTask());
                statement.bindLong(8, value.getNeedInstall());
                statement.bindLong(9, value.getVerifyDay());
                statement.bindLong(10, value.getQueueId());
                statement.bindLong(11, value.getState());
                statement.bindLong(12, value.getFailureReason());
                statement.bindLong(13, value.getCreateTime());
                statement.bindLong(14, value.getCreateTime1());
                statement.bindLong(15, value.getCreateTime2());
                statement.bindLong(16, value.getCreateTime3());
                statement.bindLong(17, value.getCreateTime4());
                statement.bindDouble(18, value.getInitQueue());
                if (value.getAppMethod() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, value.getAppMethod());
                }
                if (value.getAccountA() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getAccountA());
                }
                if (value.getAccountB() == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, value.getAccountB());
                }
                if (value.getUserName() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, value.getUserName());
                }
                statement.bindLong(23, value.getLimitBonusId());
                statement.bindLong(24, value.getStartTaskValue());
                statement.bindLong(25, value.getStartInstallValue());
                statement.bindLong(26, value.getStartDoubleCollectionTime());
                statement.bindLong(27, value.getNeededCurrency());
                // After the 27 column values, positions 28 to 30 repeat redeemId, mode and
                // limitBonusId. In Room's update adapters the trailing parameters carry the values
                // that select which row to change.
                statement.bindLong(28, value.getRedeemId());
                statement.bindLong(29, value.getMode());
                statement.bindLong(30, value.getLimitBonusId());
            }

            @Override
            public String createQuery() {
                // The update SQL must declare 30 placeholders: the 27 column values followed by
                // the three selecting values bound at 28 to 30.
                return StringCipher.decrypt("");
            }
        };
    }

    @Override
    public LiveData<List<RedeemRecord>> observeAll() {
        StringCipher.decrypt("");
        // Acquired with zero arguments, so the query takes no bound parameters and always reads
        // the whole result set it defines.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringCipher.decrypt(""), 0);
        // The array names the tables whose changes make the tracker re-run the callable; false
        // means the query is not wrapped in a transaction. Observers get a fresh list after each
        // invalidation.
        return database.getInvalidationTracker().createLiveData(new String[] { StringCipher.decrypt("") }, false, new Callable<List<RedeemRecord>>() {
            @Override
            public List<RedeemRecord> call() throws Exception {
                // Passing false and null means the cursor is not copied for sorting and the query
                // cannot be cancelled.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Sized from the row count up front; an empty result gives an empty list,
                    // never null.
                    final List<RedeemRecord> _result = new ArrayList<RedeemRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RedeemRecord _item;
                        // Columns are read by fixed position, not by name, so reordering the
                        // SELECT columns would silently put values into the wrong fields.
                        final int _tmpRedeemId = _cursor.getInt(0);
                        final int _tmpMode = _cursor.getInt(1);
                        final int _tmpCostType = _cursor.getInt(2);
                        final double _tmpCashValue = _cursor.getDouble(3);
                        final double _tmpTarget = _cursor.getDouble(4);
                        final int _tmpTargetActiveDay = _cursor.getInt(5);
                        final int _tmpNeedTask = _cursor.getInt(6);
                        final int _tmpNeedInstall = _cursor.getInt(7);
                        final int _tmpVerifyDay = _cursor.getInt(8);
                        final int _tmpQueueId = _cursor.getInt(9);
                        final int _tmpState = _cursor.getInt(10);
                        final int _tmpFailureReason = _cursor.getInt(11);
                        final long _tmpCreateTime = _cursor.getLong(12);
                        final long _tmpCreateTime1 = _cursor.getLong(13);
                        final long _tmpCreateTime2 = _cursor.getLong(14);
                        final long _tmpCreateTime3 = _cursor.getLong(15);
                        final long _tmpCreateTime4 = _cursor.getLong(16);
                        final double _tmpInitQueue = _cursor.getDouble(17);
                        final String _tmpAppMethod;
                        // Checking isNull first keeps a SQL NULL as a Java null instead of
                        // whatever getString would return for it.
                        if (_cursor.isNull(18)) {
                            _tmpAppMethod = null;
                        } else {
                            _tmpAppMethod = _cursor.getString(18);
                        }
                        final String _tmpAccountA;
                        if (_cursor.isNull(19)) {
                            _tmpAccountA = null;
                        } else {
                            _tmpAccountA = _cursor.getString(19);
                        }
                        final String _tmpAccountB;
                        if (_cursor.isNull(20)) {
                            _tmpAccountB = null;
                        } else {
                            _tmpAccountB = _cursor.getString(20);
                        }
                        final String _tmpUserName;
                        if (_cursor.isNull(21)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(21);
                        }
                        final long _tmpLimitBonusId = _cursor.getLong(22);
                        final int _tmpStartTaskValue = _cursor.getInt(23);
                        final int _tmpStartInstallValue = _cursor.getInt(24);
                        final long _tmpStartDoubleCollectionTime = _cursor.getLong(25);
                        final int _tmpNeededCurrency = _cursor.getInt(26);
                        // The constructor arguments follow the same 27-field order used when
                        // binding, so a record written and read back keeps every value in place.
                        _item = new RedeemRecord(_tmpRedeemId, _tmpMode, _tmpCostType, _tmpCashValue, _tmpTarget, _tmpTargetActiveDay, _tmpNeedTask, _tmpNeedInstall, _tmpVerifyDay, _tmpQueueId, _tmpState, _tmpFailureReason, _tmpCreateTime, _tmpCreateTime1, _tmpCreateTime2, _tmpCreateTime3, _tmpCreateTime4, _tmpInitQueue, _tmpAppMethod, _tmpAccountA, _tmpAccountB, _tmpUserName, _tmpLimitBonusId, _tmpStartTaskValue, _tmpStartInstallValue, _tmpStartDoubleCollectionTime, _tmpNeededCurrency);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the statement is kept because the
                    // tracker may call this callable again on the next table change.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The shared statement goes back to Room's pool only when this callable object is
                // finalized, since it is reused by every re-run.
                _statement.release();
            }
        });
    }

    @Override
    public List<RedeemRecord> getAll() {
        StringCipher.decrypt("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringCipher.decrypt(""), 0);
        // Fails fast if called on a thread that holds a suspending Room transaction, where a
        // blocking query is not allowed.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Same read loop as observeAll, run once; an empty table yields an empty list.
            final List<RedeemRecord> _result = new ArrayList<RedeemRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RedeemRecord _item;
                final int _tmpRedeemId = _cursor.getInt(0);
                final int _tmpMode = _cursor.getInt(1);
                final int _tmpCostType = _cursor.getInt(2);
                final double _tmpCashValue = _cursor.getDouble(3);
                final double _tmpTarget = _cursor.getDouble(4);
                final int _tmpTargetActiveDay = _cursor.getInt(5);
                final int _tmpNeedTask = _cursor.getInt(6);
                final int _tmpNeedInstall = _cursor.getInt(7);
                final int _tmpVerifyDay = _cursor.getInt(8);
                final int _tmpQueueId = _cursor.getInt(9);
                final int _tmpState = _cursor.getInt(10);
                final int _tmpFailureReason = _cursor.getInt(11);
                final long _tmpCreateTime = _cursor.getLong(12);
                final long _tmpCreateTime1 = _cursor.getLong(13);
                final long _tmpCreateTime2 = _cursor.getLong(14);
                final long _tmpCreateTime3 = _cursor.getLong(15);
                final long _tmpCreateTime4 = _cursor.getLong(16);
                final double _tmpInitQueue = _cursor.getDouble(17);
                final String _tmpAppMethod;
                if (_cursor.isNull(18)) {
                    _tmpAppMethod = null;
                } else {
                    _tmpAppMethod = _cursor.getString(18);
                }
                final String _tmpAccountA;
                if (_cursor.isNull(19)) {
                    _tmpAccountA = null;
                } else {
                    _tmpAccountA = _cursor.getString(19);
                }
                final String _tmpAccountB;
                if (_cursor.isNull(20)) {
                    _tmpAccountB = null;
                } else {
                    _tmpAccountB = _cursor.getString(20);
                }
                final String _tmpUserName;
                if (_cursor.isNull(21)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(21);
                }
                final long _tmpLimitBonusId = _cursor.getLong(22);
                final int _tmpStartTaskValue = _cursor.getInt(23);
                final int _tmpStartInstallValue = _cursor.getInt(24);
                final long _tmpStartDoubleCollectionTime = _cursor.getLong(25);
                final int _tmpNeededCurrency = _cursor.getInt(26);
                _item = new RedeemRecord(_tmpRedeemId, _tmpMode, _tmpCostType, _tmpCashValue, _tmpTarget, _tmpTargetActiveDay, _tmpNeedTask, _tmpNeedInstall, _tmpVerifyDay, _tmpQueueId, _tmpState, _tmpFailureReason, _tmpCreateTime, _tmpCreateTime1, _tmpCreateTime2, _tmpCreateTime3, _tmpCreateTime4, _tmpInitQueue, _tmpAppMethod, _tmpAccountA, _tmpAccountB, _tmpUserName, _tmpLimitBonusId, _tmpStartTaskValue, _tmpStartInstallValue, _tmpStartDoubleCollectionTime, _tmpNeededCurrency);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both the cursor and the statement are released in finally, so they are returned even
            // if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(RedeemRecord RedeemRecord) {
        database.assertNotSuspendingTransaction();
        // The single insert runs inside its own transaction so a failure leaves no partial write
        // behind.
        database.beginTransaction();
        try {
            insertAdapter.insert(RedeemRecord);
            // Reached only when the insert did not throw; otherwise endTransaction runs without
            // this mark and the transaction is rolled back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(RedeemRecord record) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            // handle returns the number of rows the statement changed, so the result is 0 when no
            // row matches the selecting values and 1 for a single match.
            _total += deleteOrUpdateAdapter.handle(record);
            // Marked successful before returning; the finally block then commits, and any
            // exception from handle skips this line so the change is rolled back.
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the shared immutable empty list, so callers that try to add to it get an
     * UnsupportedOperationException.
     */
    public static List<Class<?>> getEmptyClassList() {
        return Collections.emptyList();
    }
}
