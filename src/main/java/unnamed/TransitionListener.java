/*
 * Contract for objects asked whether an ImageRequest is ready, running or done, told when one
 * starts or stops, and asked whether another follows.
 */
package unnamed;

public interface TransitionListener
{
    public boolean isReady(ImageRequest request);
    public boolean isRunning(ImageRequest request);
    public boolean isDone(ImageRequest request);

    public boolean hasNext();

    public void onStart(ImageRequest request);
    public void onStop(ImageRequest request);
}
