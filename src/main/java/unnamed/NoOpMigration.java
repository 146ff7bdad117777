/*
 * A static hook that takes a Room AutoMigrationSpec and database and changes nothing.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.migration.AutoMigrationSpec;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class NoOpMigration {

    public static void apply2Config(AutoMigrationSpec spec1, @NonNull SupportSQLiteDatabase database) {
    }
}
