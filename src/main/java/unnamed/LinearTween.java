/*
 * Moves the target in a straight line from its captured start to a fixed end point. It computes
 * the per-axis deltas when started.
 */
package unnamed;

public class LinearTween extends PointTween {

    public LinearTween(float duration, float targetX, float targetY) {
        super();
        this.duration = duration;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void onStart() {
        target.setPosition(startX, startY);
        deltaX = targetX - startX;
        deltaY = targetY - startY;
    }

}
