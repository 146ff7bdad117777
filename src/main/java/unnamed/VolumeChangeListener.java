/*
 * Receives a single float progress value through onProgress.
 */
package unnamed;

public interface VolumeChangeListener {

  void onProgress(float progress);
}
