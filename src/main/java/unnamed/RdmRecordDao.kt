/*
 * Room access to rdm_record: observeAll gives LiveData that is refreshed when the table changes,
 * getAll reads once, and update returns how many rows changed.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

// Redeem records (table rdm_record); implemented by RoomRecordDao.
@Dao
interface RdmRecordDao {
    @Query("SELECT * FROM rdm_record")
    fun observeAll(): LiveData<List<RedeemRecord>>

    @Query("SELECT * FROM rdm_record")
    fun getAll(): List<RedeemRecord>

    @Insert
    fun insert(record: RedeemRecord)

    @Update
    fun update(record: RedeemRecord): Int
}
