package unnamed;

/** Fades the sprite to [alpha] over [duration] seconds. */
public class RangeAction extends InterpolatedAnimation {
    private final float targetAlpha;
    private float startAlpha;

    public RangeAction(float duration, float alpha) {
        this.duration = duration;
        this.targetAlpha = alpha;
    }

    @Override
    public void notifyListeners() {
        startAlpha = target.state.alpha;
    }

    @Override
    protected void applyProgress(float progress) {
        target.setAlpha(startAlpha + (targetAlpha - startAlpha) * progress);
    }
}
