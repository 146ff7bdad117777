/*
 * Single-method callback that receives a Keyframe when an action finishes.
 */
package unnamed;

public interface ActionFinishedListener {
  void onResult(Keyframe result);
}
