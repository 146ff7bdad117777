package unnamed

import android.content.Context

class NetworkStatusResolver {
    fun resolve(context: Context): Verdict {
        return try {
            if (NetworkUtils2.hasSystemProxy(context)) {
                Verdict.fromProxy()
            } else {
                Verdict.fromDirect()
            }
        } catch (t: Throwable) {
            Verdict.unknown()
        }
    }
}
