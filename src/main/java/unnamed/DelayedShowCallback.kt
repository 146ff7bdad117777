/*
 * Listener for delayed showing, where progress reports are required and onDelayed is optional.
 */
package unnamed

interface DelayedShowCallback {
    fun onDelayed(showDelayTime: Long) {
    }

    fun onProgress(current: Int, total: Int, showDelayTime: Long)
}
