package unnamed

/** Keeps the automatic payout (auto-pay orders) running: makes sure PayManager's order polling has started. */
object AutoPayScheduler {
    @JvmStatic
    fun ensureEnabled() {
        PayManager.initialize()
    }
}
