package unnamed

/** Told when the usage-access consent changes (ConsentManager). */
interface TokenObserver {
    fun onResult(isAllow: Boolean)
}
