/*
 * Holds a rule's scene, time, count, priority and local flag. It converts time to milliseconds,
 * and compares and hashes rules by all five fields.
 */
package unnamed

class PlacementRule(
    val scene: String = "",
    private val time: Int = 0, val count: Int = 0,
    private var priority: Int = 1, val isLocal: Boolean = false
) {
    fun getTimeMillis(): Int {
        getSchemaVersion()
        // Multiplies time by 60,000 in Int arithmetic, so time 2 gives 120000, and any time above
        // 35791 overflows.
        return 60 * 1000 * time
    }
    fun getSchemaVersion(): Int = 11

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlacementRule) return false
        val obj = other
        if (scene != obj.scene) return false
        if (time != obj.time) return false
        if (count != obj.count) return false
        if (priority != obj.priority) return false
        
        return isLocal == obj.isLocal
    }

    /**
     * Folds the same five fields that equals compares, so equal rules always hash equally.
     */
    override fun hashCode(): Int {
        var result: Int = scene.hashCode()
        result = result * 31 + time
        result = result * 31 + count
        result = result * 31 + priority
        return result * 31 + if (isLocal) 1 else 0
    }

    override fun toString(): String {
        // Puts each field's value after decrypted label text and closes with ")".
        return StringCipher.decrypt("") + scene +
                StringCipher.decrypt("") + time + StringCipher.decrypt("") + count +
                StringCipher.decrypt("") + priority + StringCipher.decrypt("") + isLocal + ")"
    }
}
