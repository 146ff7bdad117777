/*
 * Caches database records in memory and reloads them after each insert. addRecord logs the record
 * and posts the insert through ThreadUtils. insertRecord clears the initialized flag, so the next
 * getRecords call reloads the whole table under the object's lock before copying it.
 */
package unnamed

import com.callevex.app.MainApp
import com.lannotia.ropzlnblvknesea.dopzlnblvknata.database.AppDatabase
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Share records kept in the app database and cached in memory.
 */
object ShareRecordStore {
    
    private val database: TokenDao by lazy {
        AppDatabase.getInstance(MainApp.app).sixthDao
    }
    
    private var initialized = false
    private var records: MutableList<TokenRecord> = CopyOnWriteArrayList()
    
    private fun loadFromDatabase() {
        synchronized(this) {
            val loaded = database.getAll()
            records.clear()
            records.addAll(loaded)
            initialized = true
        }
    }
    
    private fun insertRecord(record: TokenRecord) {
        database.insert(record)
        // Marks the cache stale so the next getRecords call reads the table again.
        initialized = false  // Force reload
    }
    
    fun getRecords(): List<TokenRecord> {
        awaitLoaded()
        // Callers get a separate list, so changing it does not touch the cached records.
        val list = ArrayList<TokenRecord>()
        list.addAll(records)
        return list
    }
    
    fun addRecord(record: TokenRecord) {
        LogFactory.createTaggedLogger(AppStrings.decode(""))
            .setText(record.text)
            .setTokens(record.tokens)
            .putParam(AppStrings.decode(""), record.amount)
            .log()
        ThreadUtils.post {
            insertRecord(record)
        }
    }
    
    private fun awaitLoaded() {
        // Repeats until a load leaves the flag set; an insert finishing in between clears it again
        // and causes another pass.
        while (!initialized) {
            loadFromDatabase()
        }
    }
}
