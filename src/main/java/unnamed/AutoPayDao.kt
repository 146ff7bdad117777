/*
 * Room DAO over the auto_pay table, with two reads ordered newest create_time first: a LiveData
 * that re-emits when the table changes, and a blocking list.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface AutoPayDao {

    @Query("SELECT * FROM auto_pay ORDER By create_time DESC")
    fun observeAll(): LiveData<List<AutoPay>>

    @Query("SELECT * FROM auto_pay ORDER By create_time DESC")
   fun getAll(): List<AutoPay>

    @Update
    fun updateAll(autoPay: List<AutoPay>): Int

    @Insert
    fun insert(autoPay: AutoPay)

    @Query("SELECT * FROM auto_pay WHERE redeem_id=:redeemId")
    fun findByRedeemId(redeemId: Long): AutoPay?

}
