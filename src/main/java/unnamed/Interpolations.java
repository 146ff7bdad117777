package unnamed;

/** Progress curves of the tweens, in the order of EasingType. */
public final class Interpolations {

    public static final DoubleMapper defaultInterpolator = t -> t;

    public static final DoubleMapper[] interpolators = {
            defaultInterpolator,                                   // LINEAR
            t -> t * t,                                            // EASE_IN
            t -> 1 - (1 - t) * (1 - t),                            // EASE_OUT
            t -> t < 0.5 ? 2 * t * t : 1 - Math.pow(-2 * t + 2, 2) / 2  // EASE_IN_OUT
    };

    private Interpolations() {
    }
}
