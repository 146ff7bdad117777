package unnamed;

/** Easing curves of the tweens (index into Interpolations.interpolators). */
public enum EasingType {
    LINEAR,
    EASE_IN,
    EASE_OUT,
    EASE_IN_OUT
}
