/*
 * Picks a verdict from VPN state: VPN status when active, default status otherwise, and unknown
 * status if the check throws.
 */
package unnamed

import android.content.Context

class ModeResolver {
    fun resolve(context: Context): Verdict? {
        return try {
            if (NetworkUtils.isVpnActive()) {
                Verdict.factory.vpnStatus()
            } else {
                Verdict.factory.defaultStatus()
            }
        } catch (ignored: Throwable) {
            Verdict.factory.unknownStatus()
        }
    }
}
