/*
 * Room data-access interface for the limit_record table, storing and returning BonusRecord rows.
 * The full-table read returns every row.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface LimitRecordDao {
    @Insert
    fun insert(record: BonusRecord)

    @Delete
    fun delete(matter: BonusRecord): Int

    @Update
    fun update(matter: BonusRecord): Int

    @Query("SELECT * FROM limit_record")
    fun getAll(): List<BonusRecord>
}
