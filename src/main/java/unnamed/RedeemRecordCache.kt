/*
 * In-memory mirror of redeem records stored through the database DAO. Reads are served from a list
 * under a lock, and writes change the list at once. Each matching database insert or update is
 * posted through ThreadUtils.post. A LiveData observer replaces the whole list whenever the stored
 * rows change, so the database stays the final source.
 */
package unnamed

import androidx.lifecycle.Observer
import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.dopzlnblvknata.database.AppDatabase
import java.util.concurrent.CopyOnWriteArrayList

object RedeemRecordCache : Observer<List<RedeemRecord>> {

    private val TAG = StringCipher.decrypt("")

    /**
     * Copy-on-write list, so iteration never fails during concurrent changes. The public methods
     * still lock on it to keep find-then-change steps atomic.
     */
    private val records: MutableList<RedeemRecord> = CopyOnWriteArrayList()



    private val lazyDao by lazy {
        AppDatabase.getInstance(MainApp.getInstance()).secondDao
    }

    private fun getDao(): RdmRecordDao = lazyDao
    private fun observeDao() {
        getDao().observeAll().observeForever(this)
    }

    /**
     * The observer is attached on the main thread, which LiveData.observeForever requires. The
     * first full load is posted through ThreadUtils.post. The observer is never removed, so this
     * object stays registered for the life of the process.
     */
    init {
        ThreadUtils.runOnMainThread { observeDao() }
        ThreadUtils.post { reloadCache() }
    }

    /**
     * Reads every row through getAll and swaps it into the list. This lock is on the object
     * itself, not on records.
     */
    private fun reloadCache() {
        synchronized(this) {
            val list = getDao().getAll()
            records.clear()
            records.addAll(list)
            if (LogUtil.isLoggable())
                LogUtil.logError(TAG, "${StringCipher.decrypt("")}${records.size}")

        }
    }

    /**
     * DAO exceptions are printed and dropped, so a failed write leaves the list and the database
     * different until the next onChanged.
     */
    private fun applyUpdate(record: RedeemRecord) {
        synchronized(this) {
            try {
                getDao().update(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun applyInsert(record: RedeemRecord) {
        synchronized(this) {
            try {
                getDao().insert(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun postInsert(record: RedeemRecord) {
        ThreadUtils.post {
            applyInsert(record)
        }
    }

    private fun postUpdate(record: RedeemRecord) {
        ThreadUtils.post {
            applyUpdate(record)
        }
    }

    /**
     * Acts as an upsert keyed on mode, redeemId and limitBonusId. A new key adds the value from
     * copy() and posts an insert. An existing key replaces that entry and posts an update. The
     * list changes before the database does.
     */
    fun saveRecord(record: RedeemRecord) {
        synchronized(records) {
            val find = findRecord(record.mode, record.redeemId, record.limitBonusId)
            if (find == null) {
                if (LogUtil.isLoggable()) {
                    LogUtil.logErrorParts(
                        TAG,
                        StringCipher.decrypt(""),
                        "${StringCipher.decrypt("")}${record.mode}${StringCipher.decrypt("")}${record.redeemId}${StringCipher.decrypt("")}$record"
                    )
                }
                records.add(record.copy())
                postInsert(record)
            } else {
                if (LogUtil.isLoggable()) {
                    LogUtil.logErrorParts(
                        TAG,
                        StringCipher.decrypt(""),
                        "${StringCipher.decrypt("")}${record.mode}${StringCipher.decrypt("")}${record.redeemId}${StringCipher.decrypt("")}$record"
                    )
                }
                records.remove(find)
                records.add(record.copy())
                postUpdate(record)

            }
        }
    }

    /**
     * Does nothing, apart from logging, when no record has the key. Unlike saveRecord, it stores
     * the caller's instance rather than a copy.
     */
    fun updateRecord(record: RedeemRecord) {
        synchronized(records) {
            val find = findRecord(record.mode, record.redeemId, record.limitBonusId)
            if (find != null) {
                records.remove(find)
                records.add(record)
                postUpdate(record)
                if (LogUtil.isLoggable()) {
                    LogUtil.logErrorParts(
                        TAG, StringCipher.decrypt(""),
                        "${StringCipher.decrypt("")}${false}${StringCipher.decrypt("")}${record.mode}${StringCipher.decrypt("")}${record.redeemId}${StringCipher.decrypt("")}$record"
                    )
                }
            } else {
                if (LogUtil.isLoggable()) {
                    LogUtil.logErrorParts(
                        TAG, StringCipher.decrypt(""),
                        "${StringCipher.decrypt("")}${record.redeemId}${StringCipher.decrypt("")}$record"
                    )
                }
            }
        }
    }

    /**
     * A null list clears the cache. Rows changed by saveRecord but not yet written may be
     * overwritten here by older database contents.
     */
    override fun onChanged(t: List<RedeemRecord>?) {
        val data = t?.toMutableList() ?: mutableListOf()
        synchronized(records) {
            val size = data.size
            if (LogUtil.isLoggable()) {
                LogUtil.logErrorParts(
                    TAG, StringCipher.decrypt(""),
                    "${StringCipher.decrypt("")}${size}${StringCipher.decrypt("")}${records.size})"
                )
            }
            records.clear()
            records.addAll(data)
        }
    }

    fun getRecordsByMode(mode: Int): MutableList<RedeemRecord?> {
        synchronized(records) {
            return records.filter { mode == it.mode }.map {
                it.copy()
            }.toMutableList()
        }
    }

    /**
     * Ignores redeemId and returns the copy of the first record matching mode and limitBonusId.
     */
    fun findFirstMatch(mode: Int, limitBonusId: Long): RedeemRecord? {
        synchronized(records) {
            return records.find { mode == it.mode && limitBonusId == it.limitBonusId }?.copy()
        }
    }

    /**
     * limitBonusId defaults to 0. For example, findRecord(1, 5) matches only mode 1, redeemId 5
     * and limitBonusId 0, never a record with limitBonusId 7.
     */
    fun findRecord(mode: Int, redeemId: Int, limitBonusId: Long = 0L): RedeemRecord? {
        synchronized(records) {
            return records.find { mode == it.mode && redeemId == it.redeemId && limitBonusId == it.limitBonusId }
                ?.copy()
        }
    }

    fun getAllRecords(): List<RedeemRecord?> {
        synchronized(records) {
            return records.map { it.copy() }
        }
    }
}
