/*
 * Keeps an in-memory copy of OfferRecord rows mirrored from a database DAO. On first use it loads
 * every row on a background thread and registers itself on the main thread as a forever observer
 * of the DAO's live list, so each database change replaces the cache wholesale. add and update
 * change the cache at once under the list's lock, then write to the database in the background.
 */
package unnamed

import androidx.lifecycle.Observer
import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.dopzlnblvknata.database.AppDatabase
import java.util.concurrent.CopyOnWriteArrayList

object RecordCache : Observer<List<OfferRecord>> {

    private val TAG = StringCipher.decrypt("")
    private val records = CopyOnWriteArrayList<OfferRecord>()
    private val dao by lazy {
        AppDatabase.getInstance(MainApp.getInstance()).fourthDao
    }

    init {
        ThreadUtils.runOnMain {
            registerObserver()
        }
        ThreadUtils.runInBackground {
            reloadRecords()
        }
    }

    /**
     * A null delivery empties the cache; otherwise the cache becomes a copy of the delivered list.
     */
    override fun onChanged(t: List<OfferRecord>?) {
        val newRecords = t?.toMutableList() ?: mutableListOf()
        synchronized(records) {
            if (LogUtil.isLoggable()) {
                LogUtil.logErrorParts(
                    TAG,
                    StringCipher.decrypt(""),
                    "${StringCipher.decrypt("")}${newRecords.size}${StringCipher.decrypt("")}${records.size})",
                )
            }
            records.clear()
            records.addAll(newRecords)
        }
    }

    private fun registerObserver() {
        dao.observeAll().observeForever(this)
    }

    private fun reloadRecords() {
        // Locks the object itself, serialising this with the database writes below, while add,
        // update and the readers lock the list.
        synchronized(this) {
            val list = dao.getAll()
            records.clear()
            records.addAll(list)
            if (LogUtil.isLoggable()) {
                LogUtil.logError(
                    TAG,
                    "${StringCipher.decrypt("")}${records.size}",
                )
            }
        }
    }

    /**
     * Errors are printed and swallowed, so the cached record stays even when the write fails.
     */
    private fun insertInDb(record: OfferRecord) {
        synchronized(this) {
            try {
                dao.insert(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun insertAsync(record: OfferRecord) {
        ThreadUtils.runInBackground {
            insertInDb(record)
        }
    }

    private fun updateInDb(record: OfferRecord) {
        synchronized(this) {
            try {
                dao.update(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun updateAsync(record: OfferRecord) {
        ThreadUtils.runInBackground {
            updateInDb(record)
        }
    }

    /**
     * 更新缓存中的记录
     */
    fun update(record:OfferRecord) {
        synchronized(records) {
            // An equal record already cached only triggers a database update; otherwise the cached
            // record with the same offerId is swapped out, and an unknown offerId just prints a
            // stack trace.
            if (!records.contains(record)) {
                records.firstOrNull { it.offerId == record.offerId }?.also {
                    records.remove(it)
                    records.add(record)
                    updateAsync(record)
                } ?: run {
                    RuntimeException(StringCipher.decrypt("")).printStackTrace()
                }
            } else {
                updateAsync(record)
            }
        }
    }

    /**
     * 添加到缓存
     */
    fun add(record: OfferRecord) {
        synchronized(records) {
            // A duplicate offerId only prints a stack trace, so the first record for an id is kept
            // and nothing is written.
            records.firstOrNull { it.offerId == record.offerId }?.also {
                val exception = RuntimeException(StringCipher.decrypt(""))
                exception.printStackTrace()
            } ?: run {
                LogUtil.logError(
                    StringCipher.decrypt(""),
                    "${StringCipher.decrypt("")}${record}]",
                )
                records.add(record)
                insertAsync(record)
            }
        }
    }

    fun findById(offerId: Int): OfferRecord? {
        synchronized(records) {
            return records.firstOrNull { it.offerId == offerId }
        }
    }

    /**
     * Returns a copy so callers can iterate without holding the lock.
     */
    fun snapshot(): List<OfferRecord> {
        synchronized(records) {
            return ArrayList(records)
        }
    }

}
