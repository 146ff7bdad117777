/*
 * Four-level logging contract; warning and error calls also take a cause.
 */
package unnamed;

public interface AppLogger {
    void logDebug(String message);

    void logError(String message, Throwable cause);

    void logInfo(String message);

    void logWarning(String message, Throwable cause);
}
