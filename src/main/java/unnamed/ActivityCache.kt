/*
 * Keeps an in-memory list of AutoPay records in step with a database table. On first use the
 * object posts a full reload, then registers itself as a permanent observer of the table, so each
 * emitted list replaces the cache wholesale. Writes post their database work through
 * ThreadUtils.post, and callbacks are re-posted with ThreadUtils.postLater. All mutation of the
 * list locks on the list itself.
 */
package unnamed

import androidx.lifecycle.Observer
import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.dopzlnblvknata.database.AppDatabase

object ActivityCache : Observer<List<AutoPay>> {

    @JvmStatic
    val instance: ActivityCache get() = this

    private val dao by lazy {
        AppDatabase.getInstance(MainApp.getInstance()).seventhDao
    }

    private val activities = mutableListOf<AutoPay>()

    /**
     * Exceptions are only printed, so a failed insert skips the callback; with a callback, the
     * whole table is re-read and delivered through loadAll.
     */
    private fun insertActivity(entity: AutoPay, callback: ((List<AutoPay>) -> Unit)?) {
        try {
            dao.insert(entity)
            if (callback != null) {
                loadAll(callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rows whose redeemId already exists are skipped; any exception silently ends the loop and
     * drops the callback. The in-memory list is not touched here.
     */
    private fun insertMissing(entities: List<AutoPay>, callback: ((List<AutoPay>) -> Unit)?) {
        try {
            entities.forEach { entity ->
                if (dao.findByRedeemId(entity.redeemId) == null) {
                    dao.insert(entity)
                }
            }
            if (callback != null) {
                loadAll(callback)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Writes every entity to the table but only replaces cached entries with a matching
     * activityId, keeping their order; cache ids [1, 2] merged with [2, 3] give [1, new 2], with 3
     * only in the table.
     */
    private fun mergeIntoCache(entities: List<AutoPay>) {
        synchronized(activities) {
            dao.updateAll(entities)
            if (entities.isEmpty()) return@synchronized

            val cached: MutableMap<Long, AutoPay> = LinkedHashMap()
            activities.forEach { cached[it.activityId] = it }

            // Only records that are already cached get replaced.
            entities.forEach { entity ->
                if (entity.activityId in cached.keys) {
                    cached[entity.activityId] = entity
                }
            }

            activities.clear()
            activities.addAll(cached.values)
        }
    }

    private fun deliverCurrent(callback: (List<AutoPay>) -> Unit) {
        val result = dao.getAll()
        ThreadUtils.postLater { callback(result) }
    }


    /**
     * Observation starts only after this initial load has filled the cache.
     */
    private fun reloadCache() {
        synchronized(activities) {
            val loaded = dao.getAll()
            activities.clear()
            activities.addAll(loaded)
            ThreadUtils.postLater { observeChanges() }
        }
    }

    /**
     * A duplicate activityId returns early without inserting or calling back; otherwise the record
     * is cached before the insert is posted, so findById sees it at once.
     */
    fun addActivity(entity: AutoPay, callback: ((List<AutoPay>) -> Unit)? = null) {
        synchronized(activities) {
            val exists = activities.find { entity.activityId == it.activityId }
            if (exists != null) return
            activities.add(entity)
        }

        ThreadUtils.post { insertActivity(entity, callback) }

    }

    override fun onChanged(value: List<AutoPay>?) {
        synchronized(activities) {
            // A null list empties the cache.
            val fresh = value?.toMutableList() ?: mutableListOf()
            activities.clear()
            activities.addAll(fresh)
        }
    }

    fun findById(id: Long): AutoPay? {
        if (activities.isEmpty()) return null
        return synchronized(activities) {
            var result: AutoPay? = null
            for (activity in activities) {
                if (id == activity.activityId) {
                    result = activity
                    break
                }
            }
            return@synchronized result
        }
    }

    fun copyAll(): List<AutoPay> {
        if (activities.isEmpty()) return emptyList()
        return synchronized(activities) {
            activities.map { it.copy() }
        }
    }

    /**
     * Returns records whose state is 2 or 4, in cache order, as a new list.
     */
    fun getPendingActivities(): MutableList<AutoPay> {
        val filtered = mutableListOf<AutoPay>()
        for (record in activities) {
            if (record.state == 2 || record.state == 4) {
                filtered.add(record)
            }
        }
        return filtered
    }

    fun insertAll(entities: List<AutoPay>, callback: ((List<AutoPay>) -> Unit)? = null) {
        ThreadUtils.post { insertMissing(entities, callback) }
    }

    fun updateActivities(list: List<AutoPay>) {
        ThreadUtils.post { mergeIntoCache(list) }
    }

    fun loadAll(callback: (List<AutoPay>) -> Unit) {
        ThreadUtils.post { deliverCurrent(callback) }
    }

    private fun observeChanges() {
        dao.observeAll().observeForever(this)
    }

    init {
        ThreadUtils.post { reloadCache() }
    }
}
