/*
 * Combines two float animations into one PointF. setProgress drives both of them, copies their
 * values into one reused point and notifies this animation's listeners. The base class gets an
 * empty keyframe list, and getValue bypasses keyframes to return the cached point.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

/** A point whose x and y are two separately animated floats (SplitPointValue makes it). */
public class SplitDimensionPathKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {
    private final PointF point = new PointF();
    private final BaseKeyframeAnimation<Float, Float> xAnimation;
    private final BaseKeyframeAnimation<Float, Float> yAnimation;

    public SplitDimensionPathKeyframeAnimation(BaseKeyframeAnimation<Float, Float> xAnimation,
                                               BaseKeyframeAnimation<Float, Float> yAnimation) {
        super(Collections.<Keyframe<PointF>>emptyList());
        this.xAnimation = xAnimation;
        this.yAnimation = yAnimation;
        // Moves both dimensions to the start.
        setProgress(getProgress());
    }

    @Override
    public void setProgress(float progress) {
        xAnimation.setProgress(progress);
        yAnimation.setProgress(progress);
        // The same PointF instance is returned every time, so anyone holding an earlier value sees
        // it change.
        point.set(xAnimation.getValue(), yAnimation.getValue());
        // Listeners are notified on every setProgress call, even if neither coordinate changed.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public PointF getValue() {
        return computeValue(null, 0);
    }

    @Override
    PointF computeValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return point;
    }
}
