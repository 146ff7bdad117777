package unnamed

import android.content.Context

class NetworkStatusResolver {
    fun resolve(context: Context): NetworkStatus {
        return try {
            if (NetworkUtils2.hasSystemProxy(context)) {
                NetworkStatus.fromProxy()
            } else {
                NetworkStatus.fromDirect()
            }
        } catch (t: Throwable) {
            NetworkStatus.unknown()
        }
    }
}
