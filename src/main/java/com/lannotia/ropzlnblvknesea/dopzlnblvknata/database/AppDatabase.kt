/*
 * Defines the app's Room database over seven entity tables, exposes seven Room-generated DAOs and
 * hands out one shared instance. getInstance builds the database on first use under a lock and
 * registers a chain of migrations from version 3 up to 13, which Room runs in order when it opens
 * an older file. Table names, column lists, SQL statements and the database file name all come
 * from StringCipher.decrypt at run time.
 */
package com.lannotia.ropzlnblvknesea.dopzlnblvknata.database

import android.content.Context
import android.database.SQLException
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.AutoPayDao
import unnamed.AutoPay
import unnamed.BonusRecord
import unnamed.LimitRecordDao
import unnamed.MatterDao
import unnamed.OfferRecord
import unnamed.RdmRecordDao
import unnamed.RecordDao
import unnamed.RedeemRecord
import unnamed.SecDaRecord
import unnamed.OfferDao
import unnamed.StringCipher
import unnamed.TableMigrator
import unnamed.TaskRecord
import unnamed.TokenDao
import unnamed.TokenRecord

/**
 * The version must equal the end version of the last migration. Raising it without adding a
 * matching Migration makes Room fail on open, because no destructive fallback is configured.
 * exportSchema = false stops Room from writing schema JSON at build time.
 */
@Database(
    entities = [TaskRecord::class, OfferRecord::class, TokenRecord::class, RedeemRecord::class,
        BonusRecord::class, SecDaRecord::class, AutoPay::class],
    version = 13, exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of these abstract getters, and each one returns the DAO for its
     * entity type.
     */
    abstract val firstDao: MatterDao

    abstract val secondDao: RdmRecordDao

    abstract val thirdDao: LimitRecordDao

    abstract val fourthDao: RecordDao

    abstract val fifthDao: OfferDao

    abstract val sixthDao: TokenDao

    abstract val seventhDao: AutoPayDao

    companion object {
        /**
         * Room chains migrations by their start and end versions, so a file at version 3 runs 3→4,
         * then 4→5, and so on up to 13. A file at version 1 or 2 has no path, and Room throws when
         * it opens it.
         */
        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(StringCipher.decrypt(""))
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                try {
                    // During a migration the database still reports its old version, which is 4
                    // here, so the statement runs. The check only skips it if the version had
                    // already reached 5.
                    if (database.version < 5) {
                        database.execSQL(StringCipher.decrypt(""))
                    }
                } catch (e: SQLException) {
                    e.printStackTrace()
                }
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val tableName = StringCipher.decrypt("")
                // The temporary name is built from the base table name plus a suffix, so the table
                // being replaced and its replacement have different names.
                val tempTableName = tableName + StringCipher.decrypt("")
                // The same column list is used for the target and for the source of the copy, so
                // editing it changes both sides together.
                val columns = StringCipher.decrypt("")
                // Creates the new table and copies the existing rows into it
                TableMigrator.replaceTable(
                    database, tableName, tempTableName,
                    StringCipher.decrypt("") + tempTableName + StringCipher.decrypt(""),
                    StringCipher.decrypt("") + tempTableName + "(" + columns + StringCipher.decrypt("") + columns +
                        StringCipher.decrypt("") + tableName
                )
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val tableName = StringCipher.decrypt("")
                val tempTableName = tableName + StringCipher.decrypt("")
                val columns = StringCipher.decrypt("")
                // This is the same replace-and-copy sequence as the 5→6 migration, applied to the
                // names decrypted just above.
                TableMigrator.replaceTable(
                    database, tableName, tempTableName,
                    StringCipher.decrypt("") + tempTableName + StringCipher.decrypt(""),
                    StringCipher.decrypt("") + tempTableName + "(" + columns + StringCipher.decrypt("") + columns +
                        StringCipher.decrypt("") + tableName
                )
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                val tableName = StringCipher.decrypt("")
                val tempTableName = tableName + StringCipher.decrypt("")
                val columns = StringCipher.decrypt("")
                TableMigrator.replaceTable(
                    database, tableName, tempTableName,
                    StringCipher.decrypt("") + tempTableName + StringCipher.decrypt(""),
                    StringCipher.decrypt("") + tempTableName + "(" + columns + StringCipher.decrypt("") + columns +
                        StringCipher.decrypt("") + tableName
                )
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The migrations from 8→9 through 12→13 each pass a table name and a second
                // decrypted string to TableMigrator.recreateTable.
                TableMigrator.recreateTable(database, StringCipher.decrypt(""), StringCipher.decrypt(""))
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                TableMigrator.recreateTable(database, StringCipher.decrypt(""), StringCipher.decrypt(""))
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                TableMigrator.recreateTable(database, StringCipher.decrypt(""), StringCipher.decrypt(""))
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                TableMigrator.recreateTable(database, StringCipher.decrypt(""), StringCipher.decrypt(""))
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                TableMigrator.recreateTable(database, StringCipher.decrypt(""), StringCipher.decrypt(""))
            }
        }

        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            // This is double-checked locking. The unlocked read returns quickly once the database
            // exists, and the second check inside synchronized stops two threads that both saw
            // null from building two databases.
            return instance ?: synchronized(this) {
                if (instance == null) {
                    // Passing applicationContext means the singleton does not keep a reference to
                    // an Activity or another short-lived context.
                    instance = Room.databaseBuilder(
                        context.applicationContext, AppDatabase::class.java,
                        StringCipher.decrypt("")
                    )
                        .addMigrations(
                            MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6,
                            MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9,
                            MIGRATION_9_10, MIGRATION_10_11, MIGRATION_11_12,
                            MIGRATION_12_13
                        )
                        .build()
                }
                // The instance cannot be null here, because this block either found it or just
                // assigned it while holding the lock.
                instance!!
            }
        }
    }
}
