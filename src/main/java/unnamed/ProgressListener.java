/*
 * Callback receiving a progress value as a long, in units chosen by the caller.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long progress);
}
