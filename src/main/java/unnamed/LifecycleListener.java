/*
 * Callback interface with three optional hooks, each a no-op by default.
 */
package unnamed;

public interface LifecycleListener {
    default void onShow() {
    }

    default void onHide() {
    }

    default void onReset() {
    }
}
