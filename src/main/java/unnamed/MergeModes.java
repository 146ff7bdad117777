package unnamed;

/** A trim-path shape: trims its group's paths from start to end, shifted by an offset (CompositeAnimation plays it). */
public class MergeModes {

    public enum MergeMode {
        MERGE,
        SEPARATE
    }

    private final String name;
    private final MergeMode type;
    private final FloatKeyframeAnimation x;
    private final FloatKeyframeAnimation y;
    private final FloatKeyframeAnimation alpha;
    private final boolean hidden;

    public MergeModes(String name, MergeMode type, FloatKeyframeAnimation x, FloatKeyframeAnimation y,
                      FloatKeyframeAnimation alpha, boolean hidden) {
        this.name = name;
        this.type = type;
        this.x = x;
        this.y = y;
        this.alpha = alpha;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public MergeMode getType() {
        return type;
    }

    /** Where the trim starts. */
    public FloatKeyframeAnimation getX() {
        return x;
    }

    /** Where the trim ends. */
    public FloatKeyframeAnimation getY() {
        return y;
    }

    /** How far the trim is shifted. */
    public FloatKeyframeAnimation getAlpha() {
        return alpha;
    }

    public boolean isHidden() {
        return hidden;
    }
}
