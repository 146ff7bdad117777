/*
 * Singleton key-value store backed by one MMKV instance that opens on first use. It holds a
 * double, a flag, a counter, per-key integer states and ids. The first access runs
 * cleanUpStaleIds.
 */
package unnamed

import com.tencent.mmkv.MMKV

object RdmStore {
    private val TAG = "".sd()

    private val storageLazy = lazy { MMKV.mmkvWithID("AxQaMAYM".sd()) }
    private val storage get() = storageLazy.value

    private val doubleKey = "".sd()
    private val rdmKeyPrefix = "".sd()
    private var boolKey = "".sd()
    private var intKey = "".sd()
    private val rdmIdKeyPrefix = "".sd()

    val storeDouble get() = storage.getString(doubleKey, "".sd())?.toDouble() ?: 0.0
    fun saveRdmId(rdmId: Int) {
        storage.putInt(rdmIdKeyPrefix + "_" + rdmId, rdmId)
    }

    @Deprecated("")
    private fun readRdmState(rdmId: Int) = storage.getInt(rdmKeyPrefix + "_" + rdmId, -1).takeIf { it != -1 }?.let { CheckState.fromValue(it) }

    /**
     * Returns -1 when no state is stored for the key.
     */
    fun getState(key: String) = storage.getInt("".sd() + key, -1)


    fun putState(key: String, state: Int) {
        storage.putInt("".sd() + key, state)
    }

    /**
     * Defaults to true when unset; getCount defaults to 0.
     */
    fun getFlag() = storage.getBoolean(boolKey, true)

    fun getCount() = storage.getInt(intKey, 0)


    init {
        cleanUpStaleIds()
    }

    // moves ids stored under the old key prefix to the new one
    private fun cleanUpStaleIds() {
        try {
            val keys = storage.allKeys()
            if (keys.isNullOrEmpty()) return
            keys.forEach { key ->
                if (key.startsWith(rdmKeyPrefix)) {
                    val id = key.replace(rdmKeyPrefix + "_", "")
                    if (id.isNotEmpty()) {
                        val rdmId = id.toInt()
                        val s = readRdmState(rdmId)
                        s?.let {
                            saveRdmId(rdmId)
                        }
                        storage.remove(key)
                    }

                }
            }
        } catch (ignored: Exception) { // ignore
        }
    }

    fun putDouble(value: Double) {
        storage.putString(doubleKey, value.toString())
    }

    fun putFlag(value: Boolean) {
        storage.putBoolean(boolKey, value)
    }

    fun putCount(value: Int) {
        storage.putInt(intKey, value)
    }

}
