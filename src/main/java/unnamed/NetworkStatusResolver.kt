/*
 * Sorts the connection into a proxy or a direct verdict through NetworkUtils, and returns an
 * unknown verdict if that check throws.
 */
package unnamed

import android.content.Context

class NetworkStatusResolver {
    fun resolve(context: Context): Verdict {
        return try {
            if (NetworkUtils.hasSystemProxy(context)) {
                Verdict.fromProxy()
            } else {
                Verdict.fromDirect()
            }
        } catch (t: Throwable) {
            Verdict.unknown()
        }
    }
}
