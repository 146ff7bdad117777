/*
 * Each run flips FlagManager's enabled flag once.
 */
package unnamed

object RefreshAdsAction {
    fun run() {
        FlagManager.toggleEnabled()
    }
}
