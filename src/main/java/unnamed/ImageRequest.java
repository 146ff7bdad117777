/*
 * Declares an image load's lifecycle: begin, pause, clear, recycle, state queries and equivalence.
 */
package unnamed;

public interface ImageRequest {

  boolean begin();

  void clear();

  void pause();

  boolean isRunning();

  boolean isComplete();

  boolean isFailed();

  boolean isCancelled();

  void recycle();

  boolean isEquivalentTo(ImageRequest other);
}
