/*
 * Holds the settings of one gradient fill as public final fields, each set once by the
 * constructor: name, gradient type, path fill type, the animatable colours, opacity and end
 * points, two optional highlight animations and a hidden flag.
 */
package unnamed;

import android.graphics.Path;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.content.GradientType;

/** A gradient fill of a shape group: linear or radial, its colours, opacity and end points, each animatable. */
public class GradientFill {
    public final String name;
    public final GradientType gradientType;
    public final Path.FillType fillType;
    /**
     * The colour and stop animation source, held as a MultiDecoderChain.
     */
    public final MultiDecoderChain gradientColor;
    public final IntegerKeyframeAnimator opacity;
    public final AnimatablePointValue startPoint;
    public final AnimatablePointValue endPoint;
    /**
     * Both highlight animations may be null, so readers must check them before use.
     */
    @Nullable
    public final FloatKeyframeAnimation highlightLength;
    @Nullable
    public final FloatKeyframeAnimation highlightAngle;
    /**
     * Stored as given; this class does not act on the flag.
     */
    public final boolean hidden;

    public GradientFill(String name, GradientType gradientType, Path.FillType fillType, MultiDecoderChain gradientColor,
                      IntegerKeyframeAnimator opacity, AnimatablePointValue startPoint, AnimatablePointValue endPoint,
                      @Nullable FloatKeyframeAnimation highlightLength, @Nullable FloatKeyframeAnimation highlightAngle,
                      boolean hidden) {
        this.name = name;
        this.gradientType = gradientType;
        this.fillType = fillType;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.highlightLength = highlightLength;
        this.highlightAngle = highlightAngle;
        this.hidden = hidden;
    }
}
