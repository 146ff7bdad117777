/*
 * Room access to the offer_record table. observeAll re-emits whenever the table changes, while
 * getAll runs once and blocks.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface RecordDao {
    @Query("SELECT * FROM offer_record")
    fun observeAll(): LiveData<List<OfferRecord>>

    @Query("SELECT * FROM offer_record")
    fun getAll(): List<OfferRecord>


    /**
     * Matches the row by primary key and returns how many rows changed.
     */
    @Update
    fun update(t: OfferRecord): Int

    @Insert
    fun insert(t: OfferRecord)

}
