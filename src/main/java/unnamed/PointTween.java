/*
 * Places the target at start plus delta times progress on each axis; for example, start 10, delta
 * 40 and progress 0.25 give 20. notifyListeners captures the start from the target's state.
 */
package unnamed;

/**
 * Interpolates view positions
 */
public class PointTween extends InterpolatedAnimation {
    float targetX = 0;
    float targetY = 0;

    float startX = 0;
    float startY = 0;
    float deltaX = 0;
    float deltaY = 0;

    public PointTween() {
        super();
    }

    @Override
    public void notifyListeners() {
        ViewState state = target.state;
        startX = state.x;
        startY = state.y;
    }

    @Override
    protected void applyProgress(float progress) {
        target.setPosition(startX + (deltaX * progress), startY + (deltaY * progress));
    }
}
