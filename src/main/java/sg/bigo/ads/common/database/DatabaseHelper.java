/*
 * Keeps one shared SQLiteOpenHelper for the SDK database and defines its schema at version 4.
 * getInstance builds the helper lazily and caches it, and resetInstance drops the cached helper so
 * the next call builds a new one. SQLiteOpenHelper picks the callback by the stored version:
 * onCreate for a new file, onUpgrade for an older one, and onDowngrade for a newer one.
 */
package sg.bigo.ads.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import sg.bigo.ads.common.logging.Logger;
import unnamed.StringCipher;

/**
 * Database opener to manage database creating or upgrading.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    /**
     * Synchronized, so callers racing on the first call all get the same helper.
     */
    public static synchronized DatabaseHelper getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context, StringCipher.decrypt(""));
        }
        return instance;
    }

    /**
     * Only clears the cached reference; the next getInstance constructs a fresh helper.
     */
    public static void resetInstance() {
        instance = null;
    }

    private DatabaseHelper(Context context, String name) {
        // Schema version 4 with the default cursor factory, since the factory argument is null.
        super(context, name, null, 4);
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
        db.execSQL(StringCipher.decrypt(""));
        db.execSQL(StringCipher.decrypt(""));
        db.execSQL(StringCipher.decrypt(""));
        db.execSQL(StringCipher.decrypt(""));
        db.execSQL(StringCipher.decrypt(""));
        Logger.logPrint(0, 3, StringCipher.decrypt(""), StringCipher.decrypt(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logPrint(1, 4, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(oldVersion).append(StringCipher.decrypt("")).append(newVersion).toString());
        // Each step tests only oldVersion, so the steps add up in order: from version 1 all three
        // blocks run, four statements in all; from version 3 only the last block runs.
        if (oldVersion < 2) {
            db.execSQL(StringCipher.decrypt(""));
        }
        if (oldVersion < 3) {
            db.execSQL(StringCipher.decrypt(""));
        }
        if (oldVersion < 4) {
            db.execSQL(StringCipher.decrypt(""));
            db.execSQL(StringCipher.decrypt(""));
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.logPrint(0, 3, StringCipher.decrypt(""), new StringBuilder(StringCipher.decrypt("")).append(oldVersion).append(StringCipher.decrypt("")).append(newVersion).toString());
        // The base SQLiteOpenHelper implementation throws, so opening a database whose stored
        // version is newer than 4 fails.
        super.onDowngrade(db, oldVersion, newVersion);
    }
}
