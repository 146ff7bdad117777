/*
 * Keeps an in-memory list of SecDaRecord entries in step with the table behind OfferDao. On
 * creation it registers as a forever observer of the DAO's observable list and posts a full load.
 * Each later emission replaces the whole list through onChanged. Writes change the list at once
 * under a lock on records, then post separate insert or update calls. Readers get copies, so their
 * changes never reach the cache.
 */
package unnamed

import androidx.lifecycle.Observer
import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.dopzlnblvknata.database.AppDatabase
import java.util.concurrent.CopyOnWriteArrayList

object OfferRecordCache : Observer<List<SecDaRecord>> {

    private val TAG = StringCipher.decrypt("")
    /**
     * Resolved on first use by DaoFactory, which reads fifthDao from AppDatabase for MainApp.app.
     */
    private val dao by lazy(DaoFactory)
    /**
     * Copy-on-write lets readers iterate without a lock; find-then-replace steps still lock this
     * list.
     */
    private val records = CopyOnWriteArrayList<SecDaRecord>()

    private object DaoFactory : () -> OfferDao {
        override fun invoke(): OfferDao {
            return AppDatabase.getInstance(MainApp.app).fifthDao
        }
    }

    init {
        // LiveData's observeForever must be called on the main thread, hence runOnMain; this
        // object never removes the observer.
        ThreadUtils.runOnMain(::registerObserver)
        ThreadUtils.post(::reloadFromDatabase)
    }

    private fun reloadFromDatabase() {
        synchronized(this) {
            // Replaces the whole cache with the table contents; an empty table leaves it empty.
            dao.getAll().also { result ->
                records.clear()
                records += result
                if (LogUtil.isLoggable()) {
                    LogUtil.logError(TAG, StringCipher.decrypt("") + records.size + "")
                }
            }
        }
    }

    private fun updateInDatabase(rt: SecDaRecord) {
        synchronized(this) {
            try {
                dao.update(rt)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun insertInDatabase(rt: SecDaRecord) {
        synchronized(this) {
            try {
                dao.insert(rt)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Replaces an existing entry with the same offerId and posts a database update; with no match,
     * only a log line is written and nothing is stored.
     */
    fun updateRecord(record: SecDaRecord) {
        synchronized(records) {
            findByOfferId(record.offerId)?.let { rt ->
                records.remove(rt)
                records += record
                updateAsync(record)
                if (LogUtil.isLoggable()) {
                    LogUtil.logErrorParts(
                        TAG,
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + "false"
                                + StringCipher.decrypt("") + record.offerId
                                + StringCipher.decrypt("") + record
                    )
                }
            } ?: run {
                if (LogUtil.isLoggable()) {
                    LogUtil.logErrorParts(
                        TAG,
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + record.offerId
                                + StringCipher.decrypt("") + record
                    )
                }
            }
        }
    }

    /**
     * Upserts by offerId: a match is replaced and updated in the database, otherwise the record is
     * appended and inserted. For example, saving offerId 7 twice gives one insert, then one
     * update, and one list entry.
     */
    fun saveRecord(record: SecDaRecord) {
        synchronized(records) {
            findByOfferId(record.offerId)?.let { rt ->
                if (LogUtil.isLoggable()) {
                    LogUtil.logErrorParts(
                        TAG,
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + record.offerId
                                + StringCipher.decrypt("") + record
                    )
                }
                records.remove(rt)
                records += record.copy()
                updateAsync(record)
            } ?: run {
                if (LogUtil.isLoggable()) {
                    LogUtil.logErrorParts(
                        TAG,
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("") + record.offerId
                                + StringCipher.decrypt("") + record
                    )
                }
                records += record.copy()
                insertAsync(record)
            }
        }
    }

    fun findByOfferId(offerId: Int): SecDaRecord? {
        // Returns a copy of the first match, or null; changes to it persist only when passed back
        // through updateRecord or saveRecord.
        synchronized(records) { return records.find { offerId == it.offerId }?.copy() }
    }

    fun copyAllRecords(): List<SecDaRecord> {
        // The copies are made under the lock, then added to a fresh ArrayList outside it.
        return ArrayList<SecDaRecord>().also { result ->
            synchronized(records) { records.map(SecDaRecord::copy).toList() }.also(result::addAll)
        }
    }

    override fun onChanged(t: List<SecDaRecord>?) {
        // A null emission is treated as an empty list, so it clears the cache.
        val list = t?.toMutableList() ?: mutableListOf<SecDaRecord>()
        synchronized(records) {
            if (LogUtil.isLoggable()) {
                LogUtil.logErrorParts(
                    TAG,
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("") + list.size
                            + StringCipher.decrypt("") + records.size + ")"
                )
            }
            records.clear()
            records += list
        }
    }

    private fun registerObserver() {
        dao.observeAll().observeForever(this)
    }

    private fun insertAsync(record: SecDaRecord) {
        ThreadUtils.post { insertInDatabase(record) }
    }

    private fun updateAsync(record: SecDaRecord) {
        ThreadUtils.post { updateInDatabase(record) }
    }
}
