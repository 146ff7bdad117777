/*
 * Room data access for SecDaRecord rows: it reads every row either as a list or as observable
 * LiveData, and writes single records through statement adapters built once in the constructor.
 * Each adapter pairs an SQL text from StringCipher.decrypt with a bind method, so the order of
 * bound values must match that text's placeholders. The readers map cursor columns 0 to 9 by
 * position into the SecDaRecord constructor, in the same order the adapters bind them. Writes run
 * inside a transaction on the shared RoomDatabase, and getAll, update and insert first assert that
 * no suspending transaction is active.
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

public final class OfferDaoImpl implements OfferDao {
    /**
     * Shared by the three adapters and every query; the adapters compile their statements against
     * it.
     */
    private final RoomDatabase database;

    /**
     * Binds all ten columns, offer id first; insert is its only caller here.
     */
    private final EntityInsertionAdapter<SecDaRecord> insertAdapter;

    /**
     * Binds only the offer id, as parameter 1, so a delete through it can match rows by that key
     * alone.
     */
    private final EntityDeletionOrUpdateAdapter<SecDaRecord> deleteAdapter;

    /**
     * Binds eleven values: the ten columns in insert order, then the offer id again at position
     * 11, which lets the statement name the target row after the new values.
     */
    private final EntityDeletionOrUpdateAdapter<SecDaRecord> updateAdapter;

    public OfferDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<SecDaRecord>(db) {
            @Override
            public String createQuery() {
                return StringCipher.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, final SecDaRecord entity) {
                // Positions 1 to 10 follow the argument order of the SecDaRecord constructor used
                // when reading, so one column layout serves both directions.
                statement.bindLong(1, entity.getOfferId());
                statement.bindLong(2, entity.getOtherTaskCnt());
                statement.bindLong(3, entity.getSecTaskTargetSecond());
                statement.bindLong(4, entity.getCreateLocalTime());
                statement.bindLong(5, entity.getState());
                statement.bindLong(6, entity.getReward());
                statement.bindLong(7, entity.getStartWaitServerTime());
                statement.bindLong(8, entity.getEndWaitServerTime());
                statement.bindLong(9, entity.getStartTaskServerTime());
                statement.bindLong(10, entity.getEndTaskServerTime());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SecDaRecord>(db) {
            @Override
            public String createQuery() {
                return StringCipher.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, final SecDaRecord entity) {
                statement.bindLong(1, entity.getOfferId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SecDaRecord>(db) {
            @Override
            public String createQuery() {
                return StringCipher.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement statement, final SecDaRecord entity) {
                statement.bindLong(1, entity.getOfferId());
                statement.bindLong(2, entity.getOtherTaskCnt());
                statement.bindLong(3, entity.getSecTaskTargetSecond());
                statement.bindLong(4, entity.getCreateLocalTime());
                statement.bindLong(5, entity.getState());
                statement.bindLong(6, entity.getReward());
                statement.bindLong(7, entity.getStartWaitServerTime());
                statement.bindLong(8, entity.getEndWaitServerTime());
                statement.bindLong(9, entity.getStartTaskServerTime());
                statement.bindLong(10, entity.getEndTaskServerTime());
                // Same value as position 1. Because both carry the same id, an update through this
                // adapter cannot move a record to another id.
                statement.bindLong(11, entity.getOfferId());
            }
        };
    }

    @Override
    public LiveData<List<SecDaRecord>> observeAll() {
        StringCipher.decrypt("");
        // Acquired with zero arguments, so nothing is bound before it runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringCipher.decrypt(""), 0);
        // createLiveData reruns the callable whenever the named table changes, and false runs it
        // outside a transaction. Every rerun reuses the one statement, so it cannot be released
        // after each query.
        return this.database.getInvalidationTracker().createLiveData(new String[]{StringCipher.decrypt("")}, false, new Callable<List<SecDaRecord>>() {
            @Override
            public List<SecDaRecord> call() throws Exception {
                final Cursor _cursor = DBUtil.query(OfferDaoImpl.this.database, _statement, false, null);
                try {
                    // Presized to the row count so the list does not grow while it fills; an empty
                    // table gives an empty list, not null.
                    final List<SecDaRecord> _result = new ArrayList<SecDaRecord>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SecDaRecord _item;
                        final int _tmpOfferId;
                        // Columns are read by index, so the query must return them in this order;
                        // the time and reward columns are longs, the rest ints.
                        _tmpOfferId = _cursor.getInt(0);
                        final int _tmpOtherTaskCnt;
                        _tmpOtherTaskCnt = _cursor.getInt(1);
                        final int _tmpSecTaskTargetSecond;
                        _tmpSecTaskTargetSecond = _cursor.getInt(2);
                        final long _tmpCreateLocalTime;
                        _tmpCreateLocalTime = _cursor.getLong(3);
                        final int _tmpState;
                        _tmpState = _cursor.getInt(4);
                        final long _tmpReward;
                        _tmpReward = _cursor.getLong(5);
                        final long _tmpStartWaitServerTime;
                        _tmpStartWaitServerTime = _cursor.getLong(6);
                        final long _tmpEndWaitServerTime;
                        _tmpEndWaitServerTime = _cursor.getLong(7);
                        final long _tmpStartTaskServerTime;
                        _tmpStartTaskServerTime = _cursor.getLong(8);
                        final long _tmpEndTaskServerTime;
                        _tmpEndTaskServerTime = _cursor.getLong(9);
                        _item = new SecDaRecord(_tmpOfferId,_tmpOtherTaskCnt,_tmpSecTaskTargetSecond,_tmpCreateLocalTime,_tmpState,_tmpReward,_tmpStartWaitServerTime,_tmpEndWaitServerTime,_tmpStartTaskServerTime,_tmpEndTaskServerTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Runs on every path, including a mapping exception, so no rerun leaves a
                    // cursor open.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement outlives single queries, so it goes back to Room's pool only when
                // the callable is garbage-collected.
                _statement.release();
            }
        });
    }

    @Override
    public List<SecDaRecord> getAll() {
        StringCipher.decrypt("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringCipher.decrypt(""), 0);
        // Fails fast if the caller is inside a suspending transaction, where this blocking query
        // must not run.
        this.database.assertNotSuspendingTransaction();
        // Runs synchronously on the calling thread, so Room rejects it on the main thread unless
        // the database allows main-thread queries.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<SecDaRecord> _result = new ArrayList<SecDaRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SecDaRecord _item;
                final int _tmpOfferId;
                _tmpOfferId = _cursor.getInt(0);
                final int _tmpOtherTaskCnt;
                _tmpOtherTaskCnt = _cursor.getInt(1);
                final int _tmpSecTaskTargetSecond;
                _tmpSecTaskTargetSecond = _cursor.getInt(2);
                final long _tmpCreateLocalTime;
                _tmpCreateLocalTime = _cursor.getLong(3);
                final int _tmpState;
                _tmpState = _cursor.getInt(4);
                final long _tmpReward;
                _tmpReward = _cursor.getLong(5);
                final long _tmpStartWaitServerTime;
                _tmpStartWaitServerTime = _cursor.getLong(6);
                final long _tmpEndWaitServerTime;
                _tmpEndWaitServerTime = _cursor.getLong(7);
                final long _tmpStartTaskServerTime;
                _tmpStartTaskServerTime = _cursor.getLong(8);
                final long _tmpEndTaskServerTime;
                _tmpEndTaskServerTime = _cursor.getLong(9);
                _item = new SecDaRecord(_tmpOfferId,_tmpOtherTaskCnt,_tmpSecTaskTargetSecond,_tmpCreateLocalTime,_tmpState,_tmpReward,_tmpStartWaitServerTime,_tmpEndWaitServerTime,_tmpStartTaskServerTime,_tmpEndTaskServerTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike observeAll, the statement serves one query, so it is released together with
            // the cursor.
            _statement.release();
        }
    }

    @Override
    public int update(final SecDaRecord info) {
        this.database.assertNotSuspendingTransaction();
        // handle adds the number of rows the statement changed, so a result of 0 means no row
        // matched.
        int _total = 0;
        this.database.beginTransaction();
        try {
            _total +=this.updateAdapter.handle(info);
            // Reached only when handle did not throw; endTransaction then commits, and otherwise
            // it rolls the change back.
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insert(final SecDaRecord info) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // How a clash with an existing offer id is handled is set by the adapter's SQL text,
            // not here.
            this.insertAdapter.insert(info);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public static List<Class<?>> getEmptyClasses() {
        // The shared immutable empty list, so callers cannot add to it.
        return Collections.emptyList();
    }
}
