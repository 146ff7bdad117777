/*
 * Implements TokenDao by hand over Room. insert writes one TokenRecord through an
 * EntityInsertionAdapter inside a transaction, and getAll reads every row from a cursor into a
 * list. Bind slots 1 to 5 and cursor columns 0 to 4 take id, time, tokens, amount and text in that
 * order, so the SQL strings and these indexes must change together.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RoomRecordStore implements TokenDao {

    private final RoomDatabase database;

    private final EntityInsertionAdapter<TokenRecord> insertAdapter;

    public RoomRecordStore(RoomDatabase db) {
        this.database = db;
        this.insertAdapter = new EntityInsertionAdapter<TokenRecord>(db) {
            @Override
            public String createQuery() {
                return StringCipher.decrypt("OD4kKjc9UicoQiwvIT09UTk5OypJEhwVCQgDHTAbFBMYHQEJUkAaBg8kCg9FEQQeAgAJXggODQYIABwJXRAWAgocHBwaTg0ZCxcdEVlXOSQlJy0pQkUDGwMFGBZfUElJQkFWXUFSQlBFTlk=");
            }

            @Override
            public void bind(SupportSQLiteStatement st, TokenRecord value) {
                // The slot order must match the column order of the insert statement. Only text
                // can be null.
                st.bindLong(1, value.getDbId());
                st.bindLong(2, value.getTime());
                st.bindLong(3,  value.getTokens());
                st.bindLong(4, value.getAmount());
                if (value.getText() == null) {
                    st.bindNull(5);
                } else {
                    st.bindString(5, value.getText());
                }
            }
        };
    }

    @Override
    public void insert(TokenRecord record) {
        // Throws if called on a thread that is in a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // write back.
            insertAdapter.insert(record);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<TokenRecord> getAll() {
        final String _sql = StringCipher.decrypt("IjU7KiY9UggODQYIABw2AxUUABcNEkYaBg8kCg9JMCNXDwELOwwaTk0NGgACFB4EMBcMEQcIBg1DDhsAHBUXTyQ6UggOCwAIDkNJEQQYBAAHATcIBw4CHAsJXxADAA4MHBsaQiw+Tg8dHhsSARYJXkgaFgIGCwEaLgISDAobFghUAgwAARoHBRBXLjZJEgkXDRgDGg9FURADAA4MHBslEAgOAR0NEV4XGwARBghaIz5NDhsMCQQXTyM7PSVaFgIGCwEaLgISDAobFg==");
        // The query takes zero bind arguments. The statement comes from Room's pool and is
        // released in the finally block.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            // The list is pre-sized to the cursor's row count.
            List<TokenRecord> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final int _dbId = _cursor.getInt(0);
                final long _time = _cursor.getLong(1);
                final int _tokens = _cursor.getInt(2);
                final int _amount = _cursor.getInt(3);
                final String _text ;
                // A SQL NULL text column is read back as a null String.
                if (_cursor.isNull(4)) {
                    _text = null;
                } else {
                    _text = _cursor.getString(4);
                }
                _result.add(new TokenRecord(_dbId, _time, _tokens, _amount, _text));
            }
            return _result;
        } finally {
            // The cursor is closed and the statement released even if reading a row throws.
            _cursor.close();
            _stmt.release();
        }
    }

    /**
     * Returns an immutable empty list.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
