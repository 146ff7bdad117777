/*
 * Callback that receives one boolean result, passed as isAllow.
 */
package unnamed

interface PermissionListener {
    fun onResult(isAllow: Boolean)
}
