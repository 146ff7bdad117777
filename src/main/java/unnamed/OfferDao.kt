/*
 * Room DAO for the sec_da_record table. It can observe all rows as LiveData, read them
 * synchronously, update a row and get the changed-row count, or insert a row.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface OfferDao {
    // 监听 'sec_da_record' 表的所有数据
    @Query("SELECT * FROM sec_da_record")
    fun observeAll(): LiveData<List<SecDaRecord>>

    @Query("SELECT * FROM sec_da_record")
    fun getAll(): List<SecDaRecord>


    @Update
    fun update(item: SecDaRecord): Int

    @Insert
    fun insert(item: SecDaRecord)

}
