package unnamed;

/** Scales the sprite to (scaleX, scaleY) over [duration] seconds. */
public class DurationAction extends InterpolatedAnimation {
    private final float targetX;
    private final float targetY;
    private float startX;
    private float startY;

    public DurationAction(float duration, float scaleX, float scaleY) {
        this.duration = duration;
        this.targetX = scaleX;
        this.targetY = scaleY;
    }

    @Override
    public void notifyListeners() {
        startX = target.state.scaleX;
        startY = target.state.scaleY;
    }

    @Override
    protected void applyProgress(float progress) {
        target.setScale(startX + (targetX - startX) * progress, startY + (targetY - startY) * progress);
    }
}
