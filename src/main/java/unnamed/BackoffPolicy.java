/*
 * Declares a duration getter and three lifecycle callbacks: start, cancel and end.
 */
package unnamed;

public interface BackoffPolicy {
    long getDuration();

    void onStart();

    void cancel();

    void onEnd();

}
