/*
 * Implements RecordDao on a Room database for OfferRecord rows, mapping each record to fourteen
 * statement parameters and each result row back through the fourteen-argument OfferRecord
 * constructor. Writes go through Room adapters built once in the constructor and run inside one
 * transaction per call. Reads either run once on the calling thread (getAll) or are wrapped in
 * LiveData that Room re-queries whenever the observed tables change (observeAll). Columns are
 * matched by position on both sides, so the SQL text, the bind indices and the cursor indices must
 * stay in the same order.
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

public final class RecordDaoImpl implements RecordDao {
    /**
     * Shared by every adapter and query; all transactions and invalidation tracking go through
     * this one instance.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor; Room calls createQuery for the SQL and then bind once per
     * record inserted.
     */
    private final EntityInsertionAdapter<OfferRecord> insertAdapter;
    private final EntityDeletionOrUpdateAdapter<OfferRecord> deleteAdapter;
    /**
     * Binds the fourteen fields and then the offer id a second time at position 15, so its
     * statement needs fifteen placeholders in exactly that order.
     */
    private final EntityDeletionOrUpdateAdapter<OfferRecord> updateAdapter;

    public RecordDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertAdapter = new EntityInsertionAdapter<OfferRecord>(database) {
            @Override
            public String createQuery() {
                return StringCipher.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OfferRecord value) {
                // Parameter indices are 1-based; position 1 is the offer id, matching cursor
                // column 0 on the read side.
                stmt.bindLong(1, value.getOfferId());
                // Nullable strings go through bindNull because bindString needs a non-null value;
                // the primitive fields are always bound, so they can never be stored as NULL from
                // here.
                if (value.getPkgName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPkgName());
                }
                if (value.getInstaller() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getInstaller());
                }
                stmt.bindLong(4, value.getInstallTime());
                stmt.bindLong(5, value.getInstallDay());
                stmt.bindLong(6, value.getLaunchCount());
                stmt.bindLong(7, value.getForegroundMinute());
                if (value.getTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTitle());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getIcon());
                }
                if (value.getClickUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getClickUrl());
                }
                // The only floating-point field, bound with bindDouble and read back with
                // getDouble.
                stmt.bindDouble(11, value.getEcpc());
                stmt.bindLong(12, value.getPriceRatio());
                if (value.getAdType() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAdType());
                }
                // Fourteen parameters in all; the insert SQL must list its columns in this same
                // order or values land in the wrong columns.
                stmt.bindLong(14, value.getOfferType());
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<OfferRecord>(database) {
            @Override
            public String createQuery() {
                return StringCipher.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OfferRecord value) {
                stmt.bindLong(1, value.getOfferId());
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<OfferRecord>(database) {
            @Override
            public String createQuery() {
                return StringCipher.decrypt("");
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OfferRecord value) {
                // Positions 1 to 14 use the same order and null handling as the insert binding; a
                // change to one binding must be mirrored in the other.
                stmt.bindLong(1, value.getOfferId());
                if (value.getPkgName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPkgName());
                }
                if (value.getInstaller() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getInstaller());
                }
                stmt.bindLong(4, value.getInstallTime());
                stmt.bindLong(5, value.getInstallDay());
                stmt.bindLong(6, value.getLaunchCount());
                stmt.bindLong(7, value.getForegroundMinute());
                if (value.getTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTitle());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getIcon());
                }
                if (value.getClickUrl() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getClickUrl());
                }
                stmt.bindDouble(11, value.getEcpc());
                stmt.bindLong(12, value.getPriceRatio());
                if (value.getAdType() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getAdType());
                }
                stmt.bindLong(14, value.getOfferType());
                // The offer id again at 15; a record whose id matches no row changes nothing, and
                // handle then reports 0.
                stmt.bindLong(15, value.getOfferId());
            }
        };
    }

    @Override
    public LiveData<List<OfferRecord>> observeAll() {
        // The statement is acquired once and reused by every re-run of the callable, so it cannot
        // be released after each query and is instead released in finalize.
        final String _sql = StringCipher.decrypt("");
        // The second argument is the count of bound parameters; zero means the query takes none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room re-runs the callable whenever a table named in this array is invalidated; false
        // means the query does not run inside a transaction, and results reach observers through
        // LiveData.
        return database.getInvalidationTracker().createLiveData(new String[]{
                StringCipher.decrypt("")}, false, new Callable<List<OfferRecord>>() {
            @Override
            public List<OfferRecord> call() throws Exception {
                // Runs on Room's query executor rather than the caller's thread; false turns off
                // cursor copying and null means no cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are read by their position in the query result
                    final int _cursorIndexOfOfferId = 0;
                    final int _cursorIndexOfPkgName = 1;
                    final int _cursorIndexOfInstaller = 2;
                    final int _cursorIndexOfInstallTime = 3;
                    final int _cursorIndexOfInstallDay = 4;
                    final int _cursorIndexOfLaunchCount = 5;
                    final int _cursorIndexOfForegroundMinute = 6;
                    final int _cursorIndexOfTitle = 7;
                    final int _cursorIndexOfIcon = 8;
                    final int _cursorIndexOfClickUrl = 9;
                    final int _cursorIndexOfEcpc = 10;
                    final int _cursorIndexOfPriceRatio = 11;
                    final int _cursorIndexOfAdType = 12;
                    final int _cursorIndexOfOfferType = 13;
                    // The cursor's row count sizes the list up front; an empty result gives an
                    // empty list, never null.
                    final List<OfferRecord> _result = new ArrayList<OfferRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final OfferRecord _item;
                        final int _tmpOfferId;
                        // Integer columns are read without a NULL check, so a NULL stored there
                        // reads back as 0 rather than failing.
                        _tmpOfferId = _cursor.getInt(_cursorIndexOfOfferId);
                        final String _tmpPkgName;
                        // Only the string columns are checked for NULL, so they map back to null
                        // instead of being read as text.
                        if (_cursor.isNull(_cursorIndexOfPkgName)) {
                            _tmpPkgName = null;
                        } else {
                            _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                        }
                        final String _tmpInstaller;
                        if (_cursor.isNull(_cursorIndexOfInstaller)) {
                            _tmpInstaller = null;
                        } else {
                            _tmpInstaller = _cursor.getString(_cursorIndexOfInstaller);
                        }
                        final long _tmpInstallTime;
                        _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
                        final int _tmpInstallDay;
                        _tmpInstallDay = _cursor.getInt(_cursorIndexOfInstallDay);
                        final int _tmpLaunchCount;
                        _tmpLaunchCount = _cursor.getInt(_cursorIndexOfLaunchCount);
                        final int _tmpForegroundMinute;
                        _tmpForegroundMinute = _cursor.getInt(_cursorIndexOfForegroundMinute);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpIcon;
                        if (_cursor.isNull(_cursorIndexOfIcon)) {
                            _tmpIcon = null;
                        } else {
                            _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                        }
                        final String _tmpClickUrl;
                        if (_cursor.isNull(_cursorIndexOfClickUrl)) {
                            _tmpClickUrl = null;
                        } else {
                            _tmpClickUrl = _cursor.getString(_cursorIndexOfClickUrl);
                        }
                        final double _tmpEcpc;
                        _tmpEcpc = _cursor.getDouble(_cursorIndexOfEcpc);
                        final long _tmpPriceRatio;
                        _tmpPriceRatio = _cursor.getLong(_cursorIndexOfPriceRatio);
                        final String _tmpAdType;
                        if (_cursor.isNull(_cursorIndexOfAdType)) {
                            _tmpAdType = null;
                        } else {
                            _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
                        }
                        final int _tmpOfferType;
                        _tmpOfferType = _cursor.getInt(_cursorIndexOfOfferType);
                        // Arguments follow the constructor's parameter order, which matches column
                        // positions 0 to 13 one for one.
                        _item = new OfferRecord(_tmpOfferId, _tmpPkgName, _tmpInstaller, _tmpInstallTime, _tmpInstallDay, _tmpLaunchCount, _tmpForegroundMinute, _tmpTitle, _tmpIcon, _tmpClickUrl, _tmpEcpc, _tmpPriceRatio, _tmpAdType, _tmpOfferType);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even if mapping a row throws; the
                    // statement stays open for the next re-run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the shared statement to Room's pool only when the garbage collector
                // finalizes the callable, which may happen late.
                _statement.release();
            }
        });
    }

    @Override
    public List<OfferRecord> getAll() {
        // A one-shot blocking read on the calling thread; unlike observeAll, its statement is
        // released as soon as the cursor is done.
        final String _sql = StringCipher.decrypt("");
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room's guard that throws if this blocking query is started from inside a suspending
        // transaction on a thread outside that transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are read by their position in the query result
            final int _cursorIndexOfOfferId = 0;
            final int _cursorIndexOfPkgName = 1;
            final int _cursorIndexOfInstaller = 2;
            final int _cursorIndexOfInstallTime = 3;
            final int _cursorIndexOfInstallDay = 4;
            final int _cursorIndexOfLaunchCount = 5;
            final int _cursorIndexOfForegroundMinute = 6;
            final int _cursorIndexOfTitle = 7;
            final int _cursorIndexOfIcon = 8;
            final int _cursorIndexOfClickUrl = 9;
            final int _cursorIndexOfEcpc = 10;
            final int _cursorIndexOfPriceRatio = 11;
            final int _cursorIndexOfAdType = 12;
            final int _cursorIndexOfOfferType = 13;
            // Sized from the row count; an empty table gives an empty list.
            final List<OfferRecord> _result = new ArrayList<OfferRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OfferRecord _item;
                final int _tmpOfferId;
                _tmpOfferId = _cursor.getInt(_cursorIndexOfOfferId);
                final String _tmpPkgName;
                if (_cursor.isNull(_cursorIndexOfPkgName)) {
                    _tmpPkgName = null;
                } else {
                    _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                }
                final String _tmpInstaller;
                if (_cursor.isNull(_cursorIndexOfInstaller)) {
                    _tmpInstaller = null;
                } else {
                    _tmpInstaller = _cursor.getString(_cursorIndexOfInstaller);
                }
                final long _tmpInstallTime;
                _tmpInstallTime = _cursor.getLong(_cursorIndexOfInstallTime);
                final int _tmpInstallDay;
                _tmpInstallDay = _cursor.getInt(_cursorIndexOfInstallDay);
                final int _tmpLaunchCount;
                _tmpLaunchCount = _cursor.getInt(_cursorIndexOfLaunchCount);
                final int _tmpForegroundMinute;
                _tmpForegroundMinute = _cursor.getInt(_cursorIndexOfForegroundMinute);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpIcon;
                if (_cursor.isNull(_cursorIndexOfIcon)) {
                    _tmpIcon = null;
                } else {
                    _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                }
                final String _tmpClickUrl;
                if (_cursor.isNull(_cursorIndexOfClickUrl)) {
                    _tmpClickUrl = null;
                } else {
                    _tmpClickUrl = _cursor.getString(_cursorIndexOfClickUrl);
                }
                final double _tmpEcpc;
                _tmpEcpc = _cursor.getDouble(_cursorIndexOfEcpc);
                final long _tmpPriceRatio;
                _tmpPriceRatio = _cursor.getLong(_cursorIndexOfPriceRatio);
                final String _tmpAdType;
                if (_cursor.isNull(_cursorIndexOfAdType)) {
                    _tmpAdType = null;
                } else {
                    _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
                }
                final int _tmpOfferType;
                _tmpOfferType = _cursor.getInt(_cursorIndexOfOfferType);
                // Same row mapping as in observeAll; a change to the columns must be made in both
                // places.
                _item = new OfferRecord(_tmpOfferId, _tmpPkgName, _tmpInstaller, _tmpInstallTime, _tmpInstallDay, _tmpLaunchCount, _tmpForegroundMinute, _tmpTitle, _tmpIcon, _tmpClickUrl, _tmpEcpc, _tmpPriceRatio, _tmpAdType, _tmpOfferType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, and both steps run even if
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int update(OfferRecord offer) {
        // handle returns the number of rows changed, so the result is 0 when no row has this offer
        // id.
        int total = 0;
        database.assertNotSuspendingTransaction();
        // Each call opens its own transaction, so the write is atomic; if handle throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        database.beginTransaction();
        try {
            total += updateAdapter.handle(offer);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return total;
    }

    @Override
    public void insert(OfferRecord offer) {
        // The new row id is not returned; what happens on a duplicate offer id depends on the
        // conflict clause of the insert SQL.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(offer);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns an immutable shared empty list, so callers must not try to add to it.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
