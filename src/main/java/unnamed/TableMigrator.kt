/*
 * Supports schema migrations on SupportSQLiteDatabase by rebuilding tables. recreateTable reads
 * the old column list and creates a temporary table from caller SQL. It diffs the two column lists
 * with diffColumns and uses getRequiredColumnDefaults to choose which new columns need placeholder
 * values before copying rows and swapping names. replaceTable performs the same swap but takes
 * both the create and copy statements from the caller. SQL keywords and separators come from
 * StringCipher.decrypt. Both public rebuild methods print and then rethrow failures, so a
 * surrounding migration sees them.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.ArrayList

internal object TableMigrator {
    
    /**
     * Appends a separator before every name, then deletes the first character of the result; an
     * empty list yields an empty string.
     */
    private fun joinColumnNames(columns: List<String>): String {
        if (columns.isEmpty()) return ""
        
        val builder = StringBuilder()
        for (column in columns) {
            builder.append(StringCipher.decrypt("")).append(column)
        }
        if (builder.isNotEmpty()) {
            builder.deleteCharAt(0)
        }
        return builder.toString()
    }
    
    /**
     * Returns the common and added columns; the deleted list only filters the common one. For
     * example, old [a, b, c] and new [b, c, d] give deleted [a], added [d] and common [b, c].
     */
    private fun diffColumns(
        oldColumns: List<String>, 
        newColumns: List<String>
    ): Pair<List<String>, List<String>> {
        val deleted = ArrayList<String>()
        for (oldCol in oldColumns) {
            if (!newColumns.contains(oldCol)) {
                deleted.add(oldCol)
            }
        }
        val added = ArrayList<String>()
        for (newCol in newColumns) {
            if (!oldColumns.contains(newCol)) {
                added.add(newCol)
            }
        }
        val common = ArrayList<String>()
        for (oldCol in oldColumns) {
            if (!deleted.contains(oldCol) && !added.contains(oldCol)) {
                common.add(oldCol)
            }
        }
        
        val addedCopy = ArrayList<String>()
        addedCopy.addAll(added)
        return Pair(common, addedCopy)
    }
    
    /**
     * Matches the declared type against three decrypted type names, giving 0, 0.0 or a decrypted
     * string; any other type falls back to an empty string.
     */
    private fun defaultValueForType(sqlType: String): Any {
        return when (sqlType) {
            StringCipher.decrypt("") -> 0
            StringCipher.decrypt("") -> 0.0
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            else -> ""
        }
    }
    
    // Maps each NOT NULL column without a default value to a placeholder value for its type
    fun getRequiredColumnDefaults(
        database: SupportSQLiteDatabase, 
        tableName: String
    ): Map<String, Any> {
        val cursor = database.query(
            StringCipher.decrypt("") + tableName + StringCipher.decrypt("")
        )
        val defaults = mutableMapOf<String, Any>()
        
        // Reads each row by position: index 1 is the name, 2 the type, 3 the not-null flag and 4
        // the default text. Only rows whose flag is 1 and whose default is null get an entry.
        while (cursor.moveToNext()) {
            val cid = cursor.getInt(0)
            val name = cursor.getString(1)
            val type = cursor.getString(2)
            val notNull = cursor.getInt(3)
            val defaultValue = cursor.getString(4)
            val primaryKey = cursor.getInt(5)
            
            if (notNull == 1 && defaultValue == null) {
                defaults[name] = defaultValueForType(type)
            }
        }
        
        return defaults
    }
    
    /**
     * Names come from the result cursor's column headers, not its rows. A null database, a result
     * with no columns, or any exception all give an empty list.
     */
    fun getColumnNames(database: SupportSQLiteDatabase?, tableName: String): List<String> {
        if (database == null) return emptyList()
        
        return try {
            val cursor = database.query(StringCipher.decrypt("") + tableName + StringCipher.decrypt(""))
            if (cursor.columnCount > 0) {
                val names = ArrayList<String>()
                for (columnName in cursor.columnNames) {
                    names.add(columnName)
                }
                names
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }
    
    // Builds a new table from the given SQL, copies the shared columns over,
    // fills new required columns with placeholders and swaps it in for the old table
    fun recreateTable(
        database: SupportSQLiteDatabase,
        tableName: String,
        tempTableCreateSql: String
    ) {
        // The temporary name is a decrypted prefix plus tableName, so each table gets its own
        // temporary name.
        val tempTable = StringCipher.decrypt("") + tableName
        
        try {
            // Must be read before the temporary table exists; the new columns are read only after
            // it is created.
            val originalColumns = getColumnNames(database, tableName)
            
            database.execSQL(StringCipher.decrypt("") + tempTable + StringCipher.decrypt("") + tempTableCreateSql)
            val newColumns = getColumnNames(database, tempTable)

            val columnDiff = diffColumns(originalColumns, newColumns)
            val commonColumns = joinColumnNames(columnDiff.first)

            // Defaults are read from the temporary table, because only columns new to that table
            // can need placeholders.
            val columnDefaults = getRequiredColumnDefaults(database, tempTable)

            var insertColumns = ""
            var selectColumns = ""
            
            // Only added columns that are NOT NULL with no default are listed, and each
            // placeholder goes into the select list as a literal. For example, added [d, e], where
            // d is required and maps to 0 and e is nullable, gives insertColumns ",d" and
            // selectColumns ",0".
            for (addedCol in columnDiff.second) {
                val defaultValue = columnDefaults[addedCol]
                if (defaultValue != null) {
                    insertColumns += "," + addedCol
                    selectColumns += "," + defaultValue
                }
            }

            // Common columns appear on both sides so rows copy across by name, followed by the
            // placeholder columns and their literal values.
            database.execSQL(
                StringCipher.decrypt("") + tempTable + "(" + commonColumns + insertColumns + StringCipher.decrypt("") +
                commonColumns + selectColumns + StringCipher.decrypt("") + tableName
            )

            // These two statements run only after the copy, so a failed copy never reaches the
            // statements on tableName.
            database.execSQL(StringCipher.decrypt("") + tableName)
            database.execSQL(StringCipher.decrypt("") + tempTable + StringCipher.decrypt("") + tableName)
            
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrowing after printing lets the calling migration see the failure.
            throw e
        }
    }
    
    /**
     * The caller's create and copy statements must target tempTableName, because the last two
     * statements act on tempTableName and tableName.
     */
    fun replaceTable(
        database: SupportSQLiteDatabase,
        tableName: String,
        tempTableName: String,
        tempTableCreateSql: String,
        dataCopySql: String
    ) {
        try {
            database.execSQL(tempTableCreateSql)
            // The copy runs before the two statements that act on tableName.
            database.execSQL(dataCopySql)
            database.execSQL(StringCipher.decrypt("") + tableName)
            database.execSQL(StringCipher.decrypt("") + tempTableName + StringCipher.decrypt("") + tableName)
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }
}
