package unnamed;

/**
 * Static entry point that forwards log calls to a logger.
 */
public class AppLog {

    private static AppLogger delegate = new DefaultLogSink();

    public static void logVerbose(String msg) {
        delegate.logDebug(msg);
    }

    public static void logError(String msg, Throwable tr) {
        delegate.logError(msg, tr);
    }

    public static void logWarning(String msg, Throwable tr) {
        delegate.logWarning(msg, tr);
    }

    public static void logInfo(String msg) {
        delegate.logInfo(msg);
    }
}
