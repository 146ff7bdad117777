/*
 * Keeps every bonus record in a list, filled from the database by a task posted to TaskScheduler2.
 * Reads return copies, so callers can't alter the cached objects. Writes change the list at once
 * under its lock, then post the matching database insert, update or delete, so the database trails
 * the list. Records are matched by bonusId. Reads that take the lock before the load task see an
 * empty list.
 */
package unnamed

import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.dopzlnblvknata.database.AppDatabase
import java.util.concurrent.CopyOnWriteArrayList

// In-memory cache of bonus records, kept in sync with the database
object BonusRecordCache {

    private val TAG = StringCipher.decrypt("")

    private val records = CopyOnWriteArrayList<BonusRecord>()
    /**
     * The DAO is opened only on the first database access, not when the object is created.
     */
    private val daoLazy = lazy { AppDatabase.getInstance(MainApp.getInstance()).thirdDao }

    init {
        TaskScheduler2.post {
            // Clearing and refilling under the same lock that reads use means a reader sees either
            // the empty list or the full load.
            synchronized(records) {
                val all = dao.getAll()
                records.clear()
                records.addAll(all)
                if (LogUtil.isLoggable()) LogUtil.logError(TAG, StringCipher.decrypt("") + records.size + "")
            }
        }
    }

    val active: List<BonusRecord>
        get() = synchronized(records) {
            // Records with bonusId 0 are left out here, though getById(0) can still return one.
            records.filter { it.bonusId != 0L }.map { it.copy() }
        }

    fun getById(id: Long): BonusRecord? = synchronized(records) {
        records.firstOrNull { id == it.bonusId }?.copy()
    }

    fun set(record: BonusRecord) {
        synchronized(records) {
            // set inserts or replaces. A replaced record is removed and appended, so it moves to
            // the end of the list.
            val existing = records.firstOrNull { record.bonusId == it.bonusId }
            if (existing != null) {
                if (LogUtil.isLoggable()) LogUtil.logErrorParts(TAG, StringCipher.decrypt(""),
                    StringCipher.decrypt("") + record.bonusId + StringCipher.decrypt("") + record)
                records.remove(existing)
                // The list keeps a copy, but the posted database write uses the caller's own
                // object as it stands when the task runs.
                records.add(record.copy())
                scheduleUpdate(record)
            } else {
                if (LogUtil.isLoggable()) LogUtil.logErrorParts(TAG, StringCipher.decrypt(""),
                    StringCipher.decrypt("") + record.bonusId + StringCipher.decrypt("") + record)
                records.add(record.copy())
                scheduleInsert(record)
            }
        }
    }

    fun update(record: BonusRecord) {
        synchronized(records) {
            val existing = records.firstOrNull { record.bonusId == it.bonusId }
            // An unknown id is only logged. Unlike set, update never inserts.
            if (existing == null) {
                if (LogUtil.isLoggable()) LogUtil.logErrorParts(TAG, StringCipher.decrypt(""),
                    StringCipher.decrypt("") + record.bonusId + StringCipher.decrypt("") + record)
                return
            }
            records.remove(existing)
            records.add(record.copy())
            scheduleUpdate(record)
            if (LogUtil.isLoggable()) LogUtil.logErrorParts(TAG, StringCipher.decrypt(""),
                StringCipher.decrypt("") + false + StringCipher.decrypt("") + record.bonusId + StringCipher.decrypt("") + record)
        }
    }

    fun delete(id: Long) {
        synchronized(records) {
            val existing = records.firstOrNull { id == it.bonusId }
            if (existing != null) {
                if (LogUtil.isLoggable()) LogUtil.logErrorParts(TAG, StringCipher.decrypt(""),
                    StringCipher.decrypt("") + existing.bonusId + StringCipher.decrypt("") + existing)
                records.remove(existing)
                scheduleDelete(existing)
            }
            records.remove(existing)
        }
    }

    // DB operations
    private val dao get() = daoLazy.value

    private fun updateRecord(record: BonusRecord) {
        // Database writes lock the object, not the list, so they don't hold up cache reads while
        // they run. A failed write is only printed, so the list and the database can then differ.
        synchronized(this) {
            try { dao.update(record) } catch (e: Exception) { e.printStackTrace() }
        }
    }

    private fun insertRecord(record: BonusRecord) {
        synchronized(this) {
            try { dao.insert(record) } catch (e: Exception) { e.printStackTrace() }
        }
    }

    private fun deleteRecord(record: BonusRecord) {
        synchronized(this) {
            try { dao.delete(record) } catch (e: Exception) { e.printStackTrace() }
        }
    }

    private fun scheduleInsert(record: BonusRecord) {
        TaskScheduler2.post { insertRecord(record) }
    }

    private fun scheduleUpdate(record: BonusRecord) {
        TaskScheduler2.post { updateRecord(record) }
    }

    private fun scheduleDelete(record: BonusRecord) {
        TaskScheduler2.post { deleteRecord(record) }
    }
}
