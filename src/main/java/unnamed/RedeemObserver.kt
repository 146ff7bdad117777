/*
 * RedeemController calls start after account saves and cancel after redeem submissions.
 */
package unnamed

interface RedeemObserver {

    fun start()

    fun cancel()

    object TaskUtils {

        @JvmStatic
        fun release(
            task: RedeemObserver
        ) { }
    }
}
