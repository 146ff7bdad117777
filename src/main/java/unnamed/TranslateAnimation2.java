/*
 * Moves its target along a straight line: captureStart records the target's position, then
 * applyProgress places it at start plus progress times deltaX and deltaY, so start 10, delta 20
 * and progress 0.5 give 20.
 */
package unnamed;

public class TranslateAnimation2 extends InterpolatedAnimation
{
    float spareX = 0.0F;
    float spareY = 0.0F;

    float startX = 0.0F;
    float startY = 0.0F;

    float deltaX = 0.0F;
    float deltaY = 0.0F;

    public TranslateAnimation2(){}

    @Override
    public void captureStart(){
        startX = target.getX();
        startY = target.getY();
    }

    @Override
    protected void applyProgress(float progress)
    {

        target.setPosition(startX+deltaX*progress,startY+deltaY*progress);

    }
}
