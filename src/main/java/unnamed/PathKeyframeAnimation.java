/*
 * Moves a point along the path held by each keyframe. Keyframe progress from 0 to 1 becomes a
 * distance along that path, measured with a PathMeasure, and the position at that distance is
 * returned. A keyframe without a path returns its start value. A value callback, when set and
 * returning non-null, takes the place of the path result.
 */
package unnamed;

import com.airbnb.lottie.value.Keyframe;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathKeyframeAnimation extends KeyframeBase<PointF> {
    /**
     * The same object is returned from every computeValue call and overwritten by the next, so
     * callers must copy it to keep a value.
     */
    private final PointF point = new PointF();
    private final float[] position = new float[2];
    private final PathMeasure pathMeasure = new PathMeasure();
    private ResolvableNode lastPath;

    public PathKeyframeAnimation(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF computeValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        ResolvableNode resolvableNode = (ResolvableNode)keyframe;
        Path path = resolvableNode.getPath();
        if (path == null) {
            return keyframe.startValue;
        } else {
            if (this.valueCallback != null) {
                PointF value = this.valueCallback.getValueInternal(resolvableNode.startFrame, resolvableNode.endFrame, resolvableNode.startValue, resolvableNode.endValue, this.getLinearProgress(), keyframeProgress, this.getProgress());
                if (value != null) {
                    return value;
                }
            }

            // Rebinds the PathMeasure only when the keyframe changes, so the path is not measured
            // again on every frame.
            if (this.lastPath != resolvableNode) {
                this.pathMeasure.setPath(path, false);
                this.lastPath = resolvableNode;
            }

            // With a path length of 200 and progress 0.25, this reads the point 50 units along the
            // path; no tangent is needed, so null is passed.
            this.pathMeasure.getPosTan(keyframeProgress * this.pathMeasure.getLength(), this.position, null);
            this.point.set(this.position[0], this.position[1]);
            return this.point;
        }
    }
}
