/*
 * Static wrappers over android.util.Log that write at debug, error or info level only while
 * Logger4.isEnabled() returns true, which is checked anew on every call. The Parts variants treat
 * the first argument as the tag and join the rest with a separator from StringCipher.decrypt. Each
 * public method also calls a private stub whose constant result is ignored.
 */
package unnamed;

import android.util.Log;

public class LogUtil {

    /**
     * 打印log
     *
     * @param tag log标签
     * @param msg 内容
     */
    public static void logDebug(String tag, String msg) {
        debugStub();
        if (isLoggable()) {
            Log.d(tag, msg);
        }
    }

    /**
     * 使用字符串数组拼接打印log
     *
     * @param msgDir 存放打印内容，第一个字符串为log标签
     */
    public static void logDebugParts(String... msgDir) {
        debugStub();
        if (isLoggable()) {
            StringBuilder sb = new StringBuilder();
            // Starts at 1 because index 0 is the tag. The separator goes only between parts, so
            // ("T", "a", "b") logs a, separator, b under tag T.
            for (int i = 1; i < msgDir.length; i++) {
                sb.append(msgDir[i]);
                if (i != msgDir.length - 1) {
                    sb.append(StringCipher.decrypt("XQ=="));
                }
            }
            // With logging enabled, an empty argument list throws ArrayIndexOutOfBoundsException
            // here; a tag alone logs an empty message.
            Log.d(msgDir[0], sb.toString());
        }
    }

    /**
     * 打印 error log
     *
     * @param tag log标签
     * @param msg 内容
     */
    public static void logError(String tag, String msg) {
        errorStub();
        if (isLoggable()) {
            Log.e(tag, msg);
        }
    }

    /**
     * 使用字符串数组拼接打印log
     *
     * @param msgDir 存放打印内容，第一个字符串为log标签
     */
    public static void logErrorParts(String... msgDir) {
        errorStub();
        if (isLoggable()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < msgDir.length; i++) {
                sb.append(msgDir[i]);
                if (i != msgDir.length - 1) {
                    sb.append(StringCipher.decrypt("XQ=="));
                }
            }
            Log.e(msgDir[0], sb.toString());
        }
    }

    public static void logInfo(String tag, String msg) {
        errorStub();
        if (isLoggable()) {
            Log.i(tag, msg);
        }
    }

    public static boolean isLoggable() {
        checkStub();
        return Logger4.isEnabled();
    }

    /**
     * 打印一个 " " 日志
     *
     * @param tag log tag
     */
    public static void debugMarker(String tag) {
        checkStub();
        if (isLoggable())
            Log.d(tag, " ");
    }

    private static int errorStub() {
        return 1;
    }

    private static int debugStub() {
        return 1;
    }

    private static int checkStub() {
        return 1;
    }
}
