package unnamed

import androidx.lifecycle.Observer
import com.app.core.MainApp
import com.lannotia.ropzlnblvknesea.dopzlnblvknata.database.AppDatabase

object ActivityCache : Observer<List<RedeemRecord>> {

    private val dao by lazy {
        AppDatabase.getInstance(MainApp.getInstance()).getSeventhDao()
    }

    private val activities = mutableListOf<RedeemRecord>()

    private fun insertActivity(entity: RedeemRecord, callback: ((List<RedeemRecord>) -> Unit)?) {
        try {
            dao.insert(entity)
            if (callback != null) {
                loadAll(callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun insertMissing(entities: List<RedeemRecord>, callback: ((List<RedeemRecord>) -> Unit)?) {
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

    private fun mergeIntoCache(entities: List<RedeemRecord>) {
        synchronized(activities) {
            dao.updateAll(entities)
            if (entities.isEmpty()) return@synchronized

            val cached: MutableMap<Int, RedeemRecord> = LinkedHashMap()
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

    private fun deliverCurrent(callback: (List<RedeemRecord>) -> Unit) {
        val result = dao.all
        MainThread2.postLater { callback(result) }
    }


    private fun reloadCache() {
        synchronized(activities) {
            val loaded = dao.all
            activities.clear()
            activities.addAll(loaded)
            MainThread2.postLater { observeChanges() }
        }
    }

    fun addActivity(entity: RedeemRecord, callback: ((List<RedeemRecord>) -> Unit)? = null) {
        synchronized(activities) {
            val exists = activities.find { entity.activityId == it.activityId }
            if (exists != null) return
            activities.add(entity)
        }

        MainThread2.post { insertActivity(entity, callback) }

    }

    override fun onChanged(value: List<RedeemRecord>?) {
        synchronized(activities) {
            val fresh = value?.toMutableList() ?: mutableListOf()
            activities.clear()
            activities.addAll(fresh)
        }
    }

    fun findById(id: Int): RedeemRecord? {
        if (activities.isEmpty()) return null
        return synchronized(activities) {
            var result: RedeemRecord? = null
            for (activity in activities) {
                if (id == activity.activityId) {
                    result = activity
                    break
                }
            }
            return@synchronized result
        }
    }

    fun copyAll(): List<RedeemRecord> {
        if (activities.isEmpty()) return emptyList()
        return synchronized(activities) {
            activities.map { it.copy() }
        }
    }

    fun getPendingActivities(): MutableList<RedeemRecord> {
        val filtered = mutableListOf<RedeemRecord>()
        for (record in activities) {
            if (record.state == 2 || record.state == 4) {
                filtered.add(record)
            }
        }
        return filtered
    }

    fun insertAll(entities: List<RedeemRecord>, callback: ((List<RedeemRecord>) -> Unit)? = null) {
        MainThread2.post { insertMissing(entities, callback) }
    }

    fun updateActivities(list: List<RedeemRecord>) {
        MainThread2.post { mergeIntoCache(list) }
    }

    fun loadAll(callback: (List<RedeemRecord>) -> Unit) {
        MainThread2.post { deliverCurrent(callback) }
    }

    private fun observeChanges() {
        dao.observeAll().observeForever(this)
    }

    init {
        MainThread2.post { reloadCache() }
    }
}
