/*
 * Keeps an in-memory list of TaskRecord rows that follows a database table, matching records by
 * getOfferId. On first use it hands the LiveData observer registration to ThreadUtils.post and
 * loads every row on TaskScheduler2. After that, each onChanged replaces the whole list. addMatter
 * and updateMatter change the list at once and then queue the database write on TaskScheduler2, so
 * the list can be ahead of the database until the write lands and LiveData emits again.
 */
package unnamed

import androidx.lifecycle.Observer
import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.dopzlnblvknata.database.AppDatabase
import java.util.concurrent.CopyOnWriteArrayList

object MatterCache : Observer<List<TaskRecord>> {
    private val logTag = StringCipher.decrypt("")
    /**
     * The database is only opened when dao is first read.
     */
    private val daoLazy = lazy {
        AppDatabase.getInstance(MainApp.getInstance()).firstDao
    }
    private val matters = CopyOnWriteArrayList<TaskRecord>()

    /**
     * Reloading locks the object itself, while list reads and edits lock the list.
     */
    init {
        ThreadUtils.post { this.startObserving() }
        TaskScheduler2.execute { this.reloadMatters() }
    }

    // 重新从database中加载数据到matters中
    private fun reloadMatters() {
        synchronized(this) {
            val latest = dao.getAll()
            matters.clear()
            matters.addAll(latest)
            if (LogUtil.isLoggable()) {
                LogUtil.logError(logTag, StringCipher.decrypt("").plus(matters.size).plus(""))
            }
        }
    }

    /**
     * Copies into a plain list so that callers filter a fixed snapshot.
     */
    private fun copyMatters(): List<TaskRecord> {
        val result = ArrayList<TaskRecord>()
        synchronized(matters) { result.addAll(matters) }
        return result
    }

    private val dao: MatterDao
        get() = daoLazy.value


    /**
     * Failures are printed and swallowed, so a failed insert leaves the record in memory until the
     * next onChanged replaces the list.
     */
    private fun insertSafely(matter: TaskRecord) {
        synchronized(this) {
            try {
                // 在database中添加该条数据
                dao.insert(matter)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun updateSafely(matter: TaskRecord) {
        synchronized(this) {
            try {
                dao.update(matter)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * An equal record is only persisted. A record with the same offerId is swapped out and
     * persisted. With no match nothing is stored, and the exception is printed rather than thrown.
     */
    fun updateMatter(matter: TaskRecord) {
        synchronized(matters) {
            if (matters.contains(matter)) {
                // 之前有, 持久层更新
                persistUpdate(matter)
                return
            }

            // 通过offerId识别, 看看之前有没有
            val earlier = matters.firstOrNull { matter.getOfferId() == it.getOfferId() }
            if (earlier != null) {
                matters.remove(earlier)
                matters.add(matter)
                persistUpdate(matter)
            } else {
                val ex = RuntimeException(StringCipher.decrypt(""))
                ex.printStackTrace()
            }
        }
    }

    /**
     * A null emission is treated as empty and clears the cache.
     */
    override fun onChanged(records: List<TaskRecord>?) {
        // 更新内存中所有的记录
        val mattersNew = records?.toMutableList() ?: ArrayList()

        synchronized(matters) {
            if (LogUtil.isLoggable()) {
                LogUtil.logErrorParts(
                    logTag, StringCipher.decrypt(""),
                    StringCipher.decrypt("").plus(mattersNew.size).plus(StringCipher.decrypt("")).plus(matters.size).plus(")")
                )
            }

            matters.clear()
            matters.addAll(mattersNew)
        }
    }


    /**
     * With rewards 5, 3 and 2 for offers 1, 2 and 3, a target of 2 returns 7.
     */
    fun sumOtherCounts(targetOfferId: Int): Int {
        synchronized(matters) {
            return copyMatters().filter { it.getOfferId() != targetOfferId }
                .sumOf { it.getReward() }
        }
    }


    fun findByOfferId(offerId: Int): TaskRecord? {
        synchronized(matters) {
            return matters.firstOrNull { offerId == it.getOfferId() }
        }
    }

    /**
     * A duplicate offerId is rejected with a printed exception. Otherwise the record is appended
     * and its insert is queued.
     */
    fun addMatter(matter: TaskRecord) {
        synchronized(matters) {
            val earlier = matters.firstOrNull { matter.getOfferId() == it.getOfferId() }
            if (earlier != null) {
                val ex = RuntimeException(StringCipher.decrypt(""))
                ex.printStackTrace()
            } else {
                LogUtil.logError(StringCipher.decrypt(""), StringCipher.decrypt("").plus(matter).plus("]"))
                matters.add(matter)
                persistInsert(matter)
            }
        }
    }

    /**
     * With observeForever, updates arrive without a lifecycle owner.
     */
    private fun startObserving() {
        dao.getAllLive().observeForever(this)
    }


    private fun persistInsert(matter: TaskRecord) {
        TaskScheduler2.execute { this.insertSafely(matter) }
    }

    private fun persistUpdate(matter: TaskRecord) {
        TaskScheduler2.execute { this.updateSafely(matter) }
    }
}
