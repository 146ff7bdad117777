/*
 * Checks whether a redirect from one URL to another keeps the same protocol and moves to a closely
 * related host. Each accepted source host is remembered with its target host in a concurrent map.
 */
package sg.bigo.ads.common.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sg.bigo.ads.common.logging.Logger;

import unnamed.StringCipher;

public final class RedirectTracker {

    /**
     * Redirect host map.
     * key: original host, value: redirect host
     */
    final Map<String, String> hostMap = new ConcurrentHashMap<>();

    /**
     * Returns false when either URL is null or the protocols differ, ignoring case. Otherwise it
     * returns true only when one host equals the other prefixed by a fixed string, again ignoring
     * case. In that case the source host is mapped to the target host, replacing any earlier
     * target for that source.
     */
    public final boolean isRedirectAllowed(@Nullable URL srcUrl, @Nullable URL dstUrl) {
        if (srcUrl == null) {
            Logger.logError(0, StringCipher.decode(""), StringCipher.decode(""));
            return false;
        }
        if (dstUrl == null) {
            Logger.logError(0, StringCipher.decode(""), StringCipher.decode(""));
            return false;
        }
        String protocol = srcUrl.getProtocol();
        if (!TextUtils.isEmpty(protocol) && protocol.equalsIgnoreCase(dstUrl.getProtocol())) {
            String srcHost = srcUrl.getHost();
            String dstHost = dstUrl.getHost();
            if (srcHost.equalsIgnoreCase(StringCipher.decode("").concat(String.valueOf(dstHost)))
                    || dstHost.equalsIgnoreCase(StringCipher.decode("").concat(srcHost))) {
                Logger.logError(0, StringCipher.decode(""),
                        StringCipher.decode("") + srcHost + StringCipher.decode("") + dstHost);
                hostMap.put(srcHost, dstHost);
                return true;
            }
        } else {
            Logger.logError(0, StringCipher.decode(""), StringCipher.decode(""));
        }
        return false;
    }
}
