/*
 * Sends a message to the common logger's error output under a fixed tag.
 */
package sg.bigo.ads.core.thread;

import unnamed.StringCipher;

public final class Logger {

    public static void log(String str) {
        sg.bigo.ads.common.logging.Logger.logError(0, StringCipher.decrypt(""), str);
    }
}
