package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

// Token change records (table tokens_record); implemented by RoomRecordStore.
@Dao
interface TokenDao {
    @Insert
    fun insert(record: TokenRecord)

    @Query("SELECT * FROM tokens_record")
    fun getAll(): List<TokenRecord>
}
