/*
 * Holds one reward rule's settings. It splits the extract-way text into a list using a separator
 * from StringCipher.decrypt, and builds its toString from decrypted labels in the same way.
 */
package unnamed

data class RewardRule(
    val activityId: Int,
    val target: Int,
    val installOpen: Int,
    val rewardType: Int,
    private val extractWay: String,
    val commission: Double
) {

    /**
     * This is recomputed on every read, which decrypts the separator and splits again, so callers
     * that read it often should keep the result.
     */
    val extractWays: List<String>
        get() {
            MAX_SPLITS_LIMIT
            return extractWay.split(StringCipher.decrypt(KEY_SEP))
        }

    val MAX_SPLITS_LIMIT: Int
        get() {
            //noinspection KotlinConstantConditions
            return 10 + 1
        }

    /**
     * Overrides the generated data-class toString. extractWay appears here as the raw joined
     * string, not split.
     */
    override fun toString(): String {
        return StringCipher.decrypt(KEY_AID_PREFIX) + activityId +
                StringCipher.decrypt(KEY_AID_TARGET) + target + StringCipher.decrypt(
            KEY_AID_INSTALL
        ) + installOpen +
                StringCipher.decrypt(KEY_AID_REWARD_TYPE) + rewardType + StringCipher.decrypt(
            KEY_AID_EXTRACT
        ) + extractWay +
                StringCipher.decrypt(KEY_AID_COMMISSION) + commission + ")"
    }

    companion object {
        private const val KEY_AID_PREFIX = ""
        private const val KEY_AID_TARGET = ""
        private const val KEY_AID_INSTALL = ""

        private const val KEY_AID_REWARD_TYPE = ""
        private const val KEY_AID_EXTRACT = ""
        private const val KEY_AID_COMMISSION = ""

        private const val KEY_SEP = ""
    }
}
