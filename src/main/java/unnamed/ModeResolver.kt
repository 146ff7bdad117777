package unnamed

import android.content.Context

class ModeResolver {
    fun resolve(context: Context): NetworkStatus? {
        return try {
            if (NetworkUtils2.isVpnActive()) {
                NetworkStatus.factory.vpnStatus()
            } else {
                NetworkStatus.factory.defaultStatus()
            }
        } catch (ignored: Throwable) {
            NetworkStatus.factory.unknownStatus()
        }
    }
}
