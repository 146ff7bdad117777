/*
 * Callback pair that receives a Task when it starts and when it ends.
 */
package unnamed;

public interface Listener {
    void onStart(Task task);
    void onEnd(Task task);
}
