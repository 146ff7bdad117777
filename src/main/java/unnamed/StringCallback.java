/*
 * Callback that receives a single string result, named id.
 */
package unnamed;

public interface StringCallback {
    void onResult(String id);
}
