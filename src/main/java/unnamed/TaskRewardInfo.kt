/*
 * Mutable reward settings for one task, compared and hashed by value across all four fields.
 */
package unnamed

class TaskRewardInfo(
    var taskId: Int = 0,
    var targetSecond: Int = 0,
    var rewardRate: Double = 0.toDouble(),
    var openDays: Int = 0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TaskRewardInfo) return false

        if (taskId != other.taskId) return false
        if (targetSecond != other.targetSecond) return false
        // Double.equals compares bit patterns, so NaN equals NaN but 0.0 and -0.0 differ, unlike
        // ==.
        if (!rewardRate.equals(other.rewardRate)) return false
        if (openDays != other.openDays) return false

        return true
    }

    /**
     * Mixes the same four fields as equals with the usual 31 multiplier, so equal objects hash
     * alike; mutating a field changes the hash.
     */
    override fun hashCode(): Int {
        var result = taskId
        result = 31 * result + targetSecond
        result = 31 * result + rewardRate.hashCode()
        result = 31 * result + openDays
        return result
    }

    /**
     * Joins decrypted labels with each field value in declaration order and closes with a
     * parenthesis.
     */
    override fun toString(): String =StringCipher.decrypt("")+ taskId+
                StringCipher.decrypt("") + targetSecond+
                StringCipher.decrypt("") + rewardRate +
                StringCipher.decrypt("") + openDays +
                ")"
}
