/*
 * Counts the remaining seconds down on each update while a target is set and repeatCount is
 * positive, and reports finished at zero.
 */
package unnamed;

/** Waits [delay] seconds (a pause inside a sequence). */
public class DelayAction extends BaseAnimation {

    public DelayAction(float delay) {
        this.duration = delay;
        this.remaining = delay;
    }

    @Override
    public void update(float delta) {
        if (target == null || repeatCount <= 0) {
            return;
        }
        remaining -= delta;
        // Clamped at 0, so a 0.5 delta with 0.2 left ends at 0 rather than -0.3.
        if (remaining < 0f) {
            remaining = 0f;
        }
    }

    @Override
    public boolean isFinished() {
        return remaining <= 0f;
    }
}
