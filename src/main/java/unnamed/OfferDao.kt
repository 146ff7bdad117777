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
    fun observeAll(): LiveData<List<OfferRecord>>

    @Query("SELECT * FROM sec_da_record")
    fun getAll(): List<OfferRecord>


    @Update
    fun update(item: OfferRecord): Int

    @Insert
    fun insert(item: OfferRecord)

}
