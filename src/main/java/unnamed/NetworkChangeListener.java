/*
 * Callback with a flag and a string; NetworkTypeReporter re-reports on each call.
 */
package unnamed;

public interface NetworkChangeListener {
    void onResult(boolean isAttribution, String json);
}
