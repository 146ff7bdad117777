/*
 * Read-only accessors for session totals, session, retry and error counts, and times in
 * milliseconds.
 */
package unnamed;

public interface SessionStats {
    long getTotalMillis();

    int getSessionCount();

    long getLastSessionMillis();

    int getRetryCount();

    long getStartMillis();

    int getErrorCount();
}
