/*
 * Value object built once by its constructor, which stores each argument without copying or
 * validation. All fields are public and final, though the dash-pattern list itself can still be
 * changed by whoever holds it.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

/** A stroke of a shape group: colour, opacity, width, cap, join, miter limit and dash pattern, each animatable. */
public class ShapeStroke {

    public enum LineCapType {
        BUTT,
        ROUND,
        UNKNOWN
    }

    public enum LineJoinType {
        MITER,
        ROUND,
        BEVEL
    }

    public final String name;
    /**
     * The only nullable animation here, so readers must check it before use.
     */
    @Nullable
    public final FloatKeyframeAnimation offset;
    /**
     * Kept by reference; this code accepts an empty list.
     */
    public final List<FloatKeyframeAnimation> lineDashPattern;
    public final IntegerKeyframeAnimator color;
    public final IntegerKeyframeAnimator opacity;
    public final FloatKeyframeAnimation width;
    public final LineCapType capType;
    public final LineJoinType joinType;
    /**
     * Unlike the other numeric settings, the miter limit is a fixed float and is not animated.
     */
    public final float miterLimit;
    public final boolean hidden;

    public ShapeStroke(String name, @Nullable FloatKeyframeAnimation offset,
                       List<FloatKeyframeAnimation> lineDashPattern, IntegerKeyframeAnimator color,
                       IntegerKeyframeAnimator opacity, FloatKeyframeAnimation width, LineCapType capType,
                       LineJoinType joinType, float miterLimit, boolean hidden) {
        this.name = name;
        this.offset = offset;
        this.lineDashPattern = lineDashPattern;
        this.color = color;
        this.opacity = opacity;
        this.width = width;
        this.capType = capType;
        this.joinType = joinType;
        this.miterLimit = miterLimit;
        this.hidden = hidden;
    }
}
