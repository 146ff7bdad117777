/*
 * Adds the current millisecond time, cut to its low 32 bits by toInt, as a used offer id.
 */
package unnamed

object LogTimestampAction {
    fun run() {
        RewardStore.addUsedOfferId(System.currentTimeMillis().toInt(), 5)
    }
}
