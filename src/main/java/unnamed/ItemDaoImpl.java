/*
 * Maps AutoPay records to and from a Room-managed SQLite table. Three statement adapters are built
 * once in the constructor: the insert and update adapters turn an AutoPay into 22 bound
 * parameters, and the delete adapter binds only its redeem id. The read methods turn cursor rows
 * back into AutoPay objects through its 22-argument constructor. Writes run inside a transaction
 * on the shared RoomDatabase, and every method except observeAll first asserts it is not inside a
 * suspending transaction. All SQL text and table and column names come from StringDecoder.decode,
 * so the positional binds and reads here must match the placeholders and columns of those
 * statements.
 */
package unnamed;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements AutoPayDao over a single RoomDatabase; instances hold no per-call state beyond the
 * prepared adapters, so one instance can serve every caller of that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemDaoImpl implements AutoPayDao {
    // Shared database handle used for queries, transactions and the invalidation tracker; every
    // adapter below was created against this same instance.
    private final RoomDatabase __db;
    // Prepared insert statement reused for every insert call; Room compiles it lazily from
    // createQuery and binds a fresh AutoPay each time.
    private final EntityInsertionAdapter<AutoPay> __insertionAdapterOfitem;
    // Prepared delete statement keyed only by redeem id; no method shown here calls it.
    private final EntityDeletionOrUpdateAdapter<AutoPay> __deletionAdapterOfitem;
    // Prepared update statement whose bind fills 23 placeholders, the last repeating the redeem id
    // after the 22 column values.
    private final EntityDeletionOrUpdateAdapter<AutoPay> __updateAdapterOfRedeemRecord;

    // Builds all three adapters eagerly so the statement text is supplied once per adapter; the
    // SQL is compiled on first use, not here.
    public ItemDaoImpl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfitem = new EntityInsertionAdapter<AutoPay>(db) {
            @Override
            public String createQuery() {
                // The statement text must contain exactly 22 placeholders in the order bind uses
                // below, or binding will fail or write values into the wrong columns.
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AutoPay value) {
                stmt.bindLong(1, value.getRedeemId());
                stmt.bindLong(2, value.getActivityId());
                stmt.bindLong(3, value.getMode());
                stmt.bindLong(4, value.getRewardType());
                stmt.bindDouble(5, value.getCashValue());
                stmt.bindDouble(6, value.getScCashValue());
                stmt.bindLong(7, value.getTarget());
                stmt.bindLong(8, value.getInstallOpen());
                stmt.bindLong(9, value.getConfigInstallOpen());
                stmt.bindLong(10, value.getState());
                stmt.bindLong(11, value.getCreateTime());
                stmt.bindLong(12, value.getActivationStartTime());
                stmt.bindLong(13, value.getCompleteTime());
                stmt.bindLong(14, value.getStartInstallOpenCount());
                // Pattern repeated for every String field: a null getter result binds SQL NULL, so
                // a record with no pay type stores NULL rather than an empty string.
                if (value.getPayType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPayType());
                }

                if (value.getAccountA() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getAccountA());
                }

                if (value.getAccountB() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getAccountB());
                }

                if (value.getUserName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getUserName());
                }

                if (value.getRedeemCode() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getRedeemCode());
                }

                // Commission sits between the string fields, so position 20 is a double even
                // though 19 and 21 are strings; keep this position if fields are reordered.
                stmt.bindDouble(20, value.getCommission());
                if (value.getAbbr() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAbbr());
                }

                if (value.getFormJson() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getFormJson());
                }

            }
        };
        this.__deletionAdapterOfitem = new EntityDeletionOrUpdateAdapter<AutoPay>(db) {
            @Override
            public String createQuery() {
                // Delete statement text must use exactly one placeholder, matched by the single
                // redeem id bind below.
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AutoPay value) {
                stmt.bindLong(1, value.getRedeemId());
            }
        };
        this.__updateAdapterOfRedeemRecord = new EntityDeletionOrUpdateAdapter<AutoPay>(db) {
            @Override
            public String createQuery() {
                // Update statement text needs 23 placeholders: 22 for the new column values, then
                // one more that receives the redeem id again to pick the row.
                return StringDecoder.decode("");
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AutoPay value) {
                stmt.bindLong(1, value.getRedeemId());
                stmt.bindLong(2, value.getActivityId());
                stmt.bindLong(3, value.getMode());
                stmt.bindLong(4, value.getRewardType());
                stmt.bindDouble(5, value.getCashValue());
                stmt.bindDouble(6, value.getScCashValue());
                stmt.bindLong(7, value.getTarget());
                stmt.bindLong(8, value.getInstallOpen());
                stmt.bindLong(9, value.getConfigInstallOpen());
                stmt.bindLong(10, value.getState());
                stmt.bindLong(11, value.getCreateTime());
                stmt.bindLong(12, value.getActivationStartTime());
                stmt.bindLong(13, value.getCompleteTime());
                stmt.bindLong(14, value.getStartInstallOpenCount());
                if (value.getPayType() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getPayType());
                }

                if (value.getAccountA() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getAccountA());
                }

                if (value.getAccountB() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getAccountB());
                }

                if (value.getUserName() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getUserName());
                }

                if (value.getRedeemCode() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getRedeemCode());
                }

                stmt.bindDouble(20, value.getCommission());
                if (value.getAbbr() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAbbr());
                }

                if (value.getFormJson() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getFormJson());
                }

                // The redeem id is bound a second time at position 23, so the row is selected by
                // the id the object currently holds; an id with no matching row updates nothing
                // and contributes 0 to the count.
                stmt.bindLong(23, value.getRedeemId());
            }
        };
    }

    @Override
    public LiveData<List<AutoPay>> observeAll() {
        final String _sql = StringDecoder.decode("");
        // Acquired once with zero arguments and reused for every rerun of call, which is why it is
        // not released after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells the invalidation tracker which writes trigger a requery; the
        // false flag runs each query outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{StringDecoder.decode("")}, false, new Callable<List<AutoPay>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<AutoPay> call() throws Exception {
                // Columns are read by fixed position 0–21 below, so the decoded query must return
                // the columns in exactly this order.
                Cursor _cursor = DBUtil.query(__db, _statement, false, null);

                List _result;
                try {
                    // Presizes the list to the row count; for example, 5 matching rows give
                    // capacity 5, and 0 rows give an empty list rather than null.
                    _result = new ArrayList(_cursor.getCount());

                    // Each loop pass reads one row into a new AutoPay; string columns go through
                    // isNull so SQL NULL becomes a Java null.
                    while(_cursor.moveToNext()) {
                        long _tmpRedeemId = _cursor.getLong(0);
                        long _tmpActivityId = _cursor.getLong(1);
                        int _tmpMode = _cursor.getInt(2);
                        int _tmpRewardType = _cursor.getInt(3);
                        double _tmpCashValue = _cursor.getDouble(4);
                        double _tmpScCashValue = _cursor.getDouble(5);
                        int _tmpTarget = _cursor.getInt(6);
                        int _tmpInstallOpen = _cursor.getInt(7);
                        int _tmpConfigInstallOpen = _cursor.getInt(8);
                        int _tmpState = _cursor.getInt(9);
                        long _tmpCreateTime = _cursor.getLong(10);
                        long _tmpActivationStartTime = _cursor.getLong(11);
                        long _tmpCompleteTime = _cursor.getLong(12);
                        int _tmpStartInstallOpenCount = _cursor.getInt(13);
                        String _tmpPayType;
                        if (_cursor.isNull(14)) {
                            _tmpPayType = null;
                        } else {
                            _tmpPayType = _cursor.getString(14);
                        }

                        String _tmpAccountA;
                        if (_cursor.isNull(15)) {
                            _tmpAccountA = null;
                        } else {
                            _tmpAccountA = _cursor.getString(15);
                        }

                        String _tmpAccountB;
                        if (_cursor.isNull(16)) {
                            _tmpAccountB = null;
                        } else {
                            _tmpAccountB = _cursor.getString(16);
                        }

                        String _tmpUserName;
                        if (_cursor.isNull(17)) {
                            _tmpUserName = null;
                        } else {
                            _tmpUserName = _cursor.getString(17);
                        }

                        String _tmpRedeemCode;
                        if (_cursor.isNull(18)) {
                            _tmpRedeemCode = null;
                        } else {
                            _tmpRedeemCode = _cursor.getString(18);
                        }

                        double _tmpCommission = _cursor.getDouble(19);
                        String _tmpAbbr;
                        if (_cursor.isNull(20)) {
                            _tmpAbbr = null;
                        } else {
                            _tmpAbbr = _cursor.getString(20);
                        }

                        String _tmpFormJson;
                        if (_cursor.isNull(21)) {
                            _tmpFormJson = null;
                        } else {
                            _tmpFormJson = _cursor.getString(21);
                        }

                        _result.add(new AutoPay(_tmpRedeemId, _tmpActivityId, _tmpMode, _tmpRewardType, _tmpCashValue, _tmpScCashValue, _tmpTarget, _tmpInstallOpen, _tmpConfigInstallOpen, _tmpState, _tmpCreateTime, _tmpActivationStartTime, _tmpCompleteTime, _tmpStartInstallOpenCount, _tmpPayType, _tmpAccountA, _tmpAccountB, _tmpUserName, _tmpRedeemCode, _tmpCommission, _tmpAbbr, _tmpFormJson));
                    }
                } finally {
                    // Closing in finally frees the cursor even when a read throws partway through
                    // a row; the statement is kept for the next rerun.
                    _cursor.close();
                }

                return _result;
            }
        });
    }

    @Override
    public List<AutoPay> getAll() {
        String _sql = StringDecoder.decode("");
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if called from inside a suspending transaction, where a blocking query on this
        // thread could deadlock.
        this.__db.assertNotSuspendingTransaction();
        // The false argument means the query is not cancellable; the null cancellation signal
        // matches that.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        List _result;
        try {
            // Capacity comes from getCount, so the list never has to grow while rows are added.
            _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                long _tmpRedeemId = _cursor.getLong(0);
                long _tmpActivityId = _cursor.getLong(1);
                int _tmpMode = _cursor.getInt(2);
                int _tmpRewardType = _cursor.getInt(3);
                double _tmpCashValue = _cursor.getDouble(4);
                double _tmpScCashValue = _cursor.getDouble(5);
                int _tmpTarget = _cursor.getInt(6);
                int _tmpInstallOpen = _cursor.getInt(7);
                int _tmpConfigInstallOpen = _cursor.getInt(8);
                int _tmpState = _cursor.getInt(9);
                long _tmpCreateTime = _cursor.getLong(10);
                long _tmpActivationStartTime = _cursor.getLong(11);
                long _tmpCompleteTime = _cursor.getLong(12);
                int _tmpStartInstallOpenCount = _cursor.getInt(13);
                String _tmpPayType;
                if (_cursor.isNull(14)) {
                    _tmpPayType = null;
                } else {
                    _tmpPayType = _cursor.getString(14);
                }

                String _tmpAccountA;
                if (_cursor.isNull(15)) {
                    _tmpAccountA = null;
                } else {
                    _tmpAccountA = _cursor.getString(15);
                }

                String _tmpAccountB;
                if (_cursor.isNull(16)) {
                    _tmpAccountB = null;
                } else {
                    _tmpAccountB = _cursor.getString(16);
                }

                String _tmpUserName;
                if (_cursor.isNull(17)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(17);
                }

                String _tmpRedeemCode;
                if (_cursor.isNull(18)) {
                    _tmpRedeemCode = null;
                } else {
                    _tmpRedeemCode = _cursor.getString(18);
                }

                double _tmpCommission = _cursor.getDouble(19);
                String _tmpAbbr;
                if (_cursor.isNull(20)) {
                    _tmpAbbr = null;
                } else {
                    _tmpAbbr = _cursor.getString(20);
                }

                String _tmpFormJson;
                if (_cursor.isNull(21)) {
                    _tmpFormJson = null;
                } else {
                    _tmpFormJson = _cursor.getString(21);
                }

                _result.add(new AutoPay(_tmpRedeemId, _tmpActivityId, _tmpMode, _tmpRewardType, _tmpCashValue, _tmpScCashValue, _tmpTarget, _tmpInstallOpen, _tmpConfigInstallOpen, _tmpState, _tmpCreateTime, _tmpActivationStartTime, _tmpCompleteTime, _tmpStartInstallOpenCount, _tmpPayType, _tmpAccountA, _tmpAccountB, _tmpUserName, _tmpRedeemCode, _tmpCommission, _tmpAbbr, _tmpFormJson));
            }
        } finally {
            _cursor.close();
            // Unlike observeAll, the statement is used only once here, so it goes back to the pool
            // right after the cursor closes.
            _statement.release();
        }

        return _result;
    }

    @Override
    public int updateAll(List<AutoPay> models) {
        this.__db.assertNotSuspendingTransaction();
        // Wrapping the batch in a transaction makes it all-or-nothing: if any update throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the earlier ones.
        this.__db.beginTransaction();

        int _tmp;
        try {
            // handleMultiple runs the update once per model and sums the affected rows; for
            // example, three models of which only two match existing ids return 2.
            _tmp = this.__updateAdapterOfRedeemRecord.handleMultiple(models) + 0;
            this.__db.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike, committing only if the transaction was marked
            // successful above.
            this.__db.endTransaction();
        }

        return _tmp;
    }

    @Override
    public void insert(AutoPay item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();

        try {
            // Binds the item through the 22-position insert binder; any conflict handling comes
            // from the decoded statement text.
            this.__insertionAdapterOfitem.insert(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }


    @Override
    public AutoPay findByRedeemId(long redeemId) {
        final String _sql = StringDecoder.decode("");
        // The query is acquired with one argument slot, which the redeem id fills at position 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQLite argument indexes start at 1, so this binds the only placeholder in the query.
        _statement.bindLong(_argIndex, redeemId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

        AutoPay _record;
        try {
            // Columns are found by name instead of position, so column order in the result does
            // not matter, but getColumnIndexOrThrow throws if any named column is absent.
            int _cursorIndexOfRedeemId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfActivityId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfRewardType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfCashValue = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfScCashValue = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfInstallOpen = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfConfigInstallOpen = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfActivationStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfStartInstallOpenCount = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfAccountA = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfAccountB = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfRedeemCode = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfCommission = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfAbbr = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            int _cursorIndexOfFormJson = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
            AutoPay _result;
            // Only the first row is read; if the query returns several rows for one id, the rest
            // are ignored.
            if (_cursor.moveToFirst()) {
                long _tmpRedeemId = _cursor.getLong(_cursorIndexOfRedeemId);
                long _tmpActivityId = _cursor.getLong(_cursorIndexOfActivityId);
                int _tmpMode = _cursor.getInt(_cursorIndexOfMode);
                int _tmpRewardType = _cursor.getInt(_cursorIndexOfRewardType);
                double _tmpCashValue = _cursor.getDouble(_cursorIndexOfCashValue);
                double _tmpScCashValue = _cursor.getDouble(_cursorIndexOfScCashValue);
                int _tmpTarget = _cursor.getInt(_cursorIndexOfTarget);
                int _tmpInstallOpen = _cursor.getInt(_cursorIndexOfInstallOpen);
                int _tmpConfigInstallOpen = _cursor.getInt(_cursorIndexOfConfigInstallOpen);
                int _tmpState = _cursor.getInt(_cursorIndexOfState);
                long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                long _tmpActivationStartTime = _cursor.getLong(_cursorIndexOfActivationStartTime);
                long _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                int _tmpStartInstallOpenCount = _cursor.getInt(_cursorIndexOfStartInstallOpenCount);
                String _tmpPayType;
                if (_cursor.isNull(_cursorIndexOfPayType)) {
                    _tmpPayType = null;
                } else {
                    _tmpPayType = _cursor.getString(_cursorIndexOfPayType);
                }

                String _tmpAccountA;
                if (_cursor.isNull(_cursorIndexOfAccountA)) {
                    _tmpAccountA = null;
                } else {
                    _tmpAccountA = _cursor.getString(_cursorIndexOfAccountA);
                }

                String _tmpAccountB;
                if (_cursor.isNull(_cursorIndexOfAccountB)) {
                    _tmpAccountB = null;
                } else {
                    _tmpAccountB = _cursor.getString(_cursorIndexOfAccountB);
                }

                String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                    _tmpUserName = null;
                } else {
                    _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }

                String _tmpRedeemCode;
                if (_cursor.isNull(_cursorIndexOfRedeemCode)) {
                    _tmpRedeemCode = null;
                } else {
                    _tmpRedeemCode = _cursor.getString(_cursorIndexOfRedeemCode);
                }

                double _tmpCommission = _cursor.getDouble(_cursorIndexOfCommission);
                String _tmpAbbr;
                if (_cursor.isNull(_cursorIndexOfAbbr)) {
                    _tmpAbbr = null;
                } else {
                    _tmpAbbr = _cursor.getString(_cursorIndexOfAbbr);
                }

                String _tmpFormJson;
                if (_cursor.isNull(_cursorIndexOfFormJson)) {
                    _tmpFormJson = null;
                } else {
                    _tmpFormJson = _cursor.getString(_cursorIndexOfFormJson);
                }

                _result = new AutoPay(_tmpRedeemId, _tmpActivityId, _tmpMode, _tmpRewardType, _tmpCashValue, _tmpScCashValue, _tmpTarget, _tmpInstallOpen, _tmpConfigInstallOpen, _tmpState, _tmpCreateTime, _tmpActivationStartTime, _tmpCompleteTime, _tmpStartInstallOpenCount, _tmpPayType, _tmpAccountA, _tmpAccountB, _tmpUserName, _tmpRedeemCode, _tmpCommission, _tmpAbbr, _tmpFormJson);
            } else {
                // An empty result is reported as null rather than an exception, so callers must
                // check before use.
                _result = null;
            }

            _record = _result;
        } finally {
            _cursor.close();
            // The statement is released here on every path, including when a missing column throws
            // above.
            _statement.release();
        }

        return _record;
    }

    // Returns a shared immutable empty list; adding to it throws UnsupportedOperationException.
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }

}
