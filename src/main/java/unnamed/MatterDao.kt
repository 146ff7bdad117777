/*
 * Declares Room access to the matter table: reads every TaskRecord row as observable LiveData or
 * as a one-off list, and inserts or updates single records.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface MatterDao {

    // 获取所有任务
    @Query("SELECT * FROM matter")
    fun getAllLive(): LiveData<List<TaskRecord>>

    @Query("SELECT * FROM matter")
    fun getAll(): List<TaskRecord>

    // 插入任务
    @Insert
    fun insert(matter: TaskRecord)

    // 更新任务
    @Update
    fun update(matter: TaskRecord): Int
}
