package unnamed

/** Keeps the coin changes of this run (newest last). */
class CoinRecordStore private constructor() {

    private val records = mutableListOf<CoinRecord>()

    @Synchronized
    fun save(record: CoinRecord) {
        records.add(record)
    }

    @Synchronized
    fun clear() {
        records.clear()
    }

    companion object {
        val instance: CoinRecordStore by lazy { CoinRecordStore() }
    }
}
