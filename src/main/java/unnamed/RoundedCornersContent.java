/*
 * Rounds the sharp corners of a Lottie shape path, taking the radius from a keyframe animation.
 * The constructor adds that animation to the layer and listens to it, so each value change
 * invalidates the drawable. modifyShape first has buildRoundedPath size an output path: one curve
 * per curved vertex and two per sharp vertex, reusing the cached path when the count matches. It
 * then fills those curves in one pass. The returned path is the cached instance, so the next call
 * overwrites its points.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class RoundedCornersContent implements ContentModifier, BaseKeyframeAnimation.AnimationListener {
    private final com.airbnb.lottie.LottieDrawable lottieDrawable;
    private final BaseKeyframeAnimation<Float, Float> animation;
    private final String layerName;
    /**
     * Reused while the needed curve count stays the same, so calls with an unchanged shape
     * allocate nothing; callers get this same object back.
     */
    @Nullable
    private ShapePath cachedPath;

    public RoundedCornersContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer2 layer, RoundedCorners roundedCorners) {
        this.lottieDrawable = lottieDrawable;
        layerName = roundedCorners.getName();
        animation = roundedCorners.getCopies().createAnimation();
        layer.addAnimation(animation);
        animation.addUpdateListener(this);
    }

    @NonNull
    private ShapePath buildRoundedPath(ShapePath shapePath) {
        List<CubicCurveData> curves = shapePath.getCurves();
        boolean shapePathClosed = shapePath.isClosed();
        int addedCurvesCount = 0;
        // Must classify each vertex exactly as modifyShape does; a mismatch makes modifyShape run
        // past or stop short of the allocated curves.
        for (int i = curves.size() - 1; i >= 0; i--) {
            CubicCurveData curve = curves.get(i);
            CubicCurveData previousCurve = curves.get(wrapIndex(i - 1, curves.size()));

            PointF previousOutControl;
            // For an open path the first vertex has no previous curve, so the initial point is
            // used for both points before it.
            if (i == 0 && !shapePathClosed) {
                previousOutControl = shapePath.getInitialPoint();
            } else {
                previousOutControl = previousCurve.getOutControl();
            }

            PointF previousInControl;
            if (i == 0 && !shapePathClosed) {
                previousInControl = previousOutControl;
            } else {
                previousInControl = previousCurve.getInControl();
            }

            PointF vertex = curve.getVertex();
            // True only at the two ends of an open path, which are never rounded.
            boolean isFirstClosedCurve = !shapePath.isClosed() && (i == 0 || i == curves.size() - 1);
            boolean isCurved =
                    !previousInControl.equals(previousOutControl)
                            || !vertex.equals(previousOutControl)
                            || isFirstClosedCurve;
            // Sharp corners are split into two curves.
            if (!isCurved) {
                addedCurvesCount += 2;
            } else {
                addedCurvesCount++;
            }
        }
        ShapePath newShapePath = cachedPath;
        if (newShapePath == null || newShapePath.getCurves().size() != addedCurvesCount) {
            List<CubicCurveData> newCurves = new ArrayList<>(addedCurvesCount);
            for (int i = 0; i < addedCurvesCount; i++) {
                // Can't use the same CubicCurveData multiple times or changing data in one will change it in
                // all.
                newCurves.add(new CubicCurveData());
            }
            newShapePath = new ShapePath(new PointF(0, 0), /*close=*/ false, newCurves);
            cachedPath = newShapePath;
        }
        // Set on every call because the input can change closure while the curve count stays the
        // same.
        newShapePath.setClosed(shapePathClosed);
        return newShapePath;
    }

    @Override
    public ShapePath modifyShape(ShapePath shapePath) {
        List<CubicCurveData> curves = shapePath.getCurves();
        // Two or fewer curves, or a zero radius, leave the input path untouched.
        if (curves.size() <= 2) {
            return shapePath;
        }
        float radius = animation.getValue();
        if (radius == 0f) {
            return shapePath;
        }
        ShapePath newShape = buildRoundedPath(shapePath);
        // The cached path was created at (0, 0), so it takes the input's initial point; a sharp
        // first corner later moves it to the rounded start.
        newShape.setInitialPoint(shapePath.getInitialPoint().x, shapePath.getInitialPoint().y);
        List<CubicCurveData> newCurves = newShape.getCurves();
        boolean shapePathClosed = shapePath.isClosed();
        int newCurveIndex = 0;
        for (int i = 0; i < curves.size(); i++) {
            CubicCurveData curve = curves.get(i);
            CubicCurveData previousCurve = curves.get(wrapIndex(i - 1, curves.size()));
            CubicCurveData previousPreviousCurve = curves.get(wrapIndex(i - 2, curves.size()));
            PointF previousOutControl;
            if (i == 0 && !shapePathClosed) {
                previousOutControl = shapePath.getInitialPoint();
            } else {
                previousOutControl = previousCurve.getOutControl();
            }

            PointF previousInControl;
            if (i == 0 && !shapePathClosed) {
                previousInControl = previousOutControl;
            } else {
                previousInControl = previousCurve.getInControl();
            }

            PointF vertex = curve.getVertex();
            PointF previousPreviousOutControl = previousPreviousCurve.getOutControl();
            PointF outControl = curve.getOutControl();
            boolean isFirstClosedCurve = !shapePath.isClosed() && (i == 0 || i == curves.size() - 1);
            // A corner is sharp when both points next to P1 (previousOutControl) coincide with it.
            // The corner is then cut between P0 (previousPreviousOutControl) and P2 (outControl).
            boolean isCurved =
                    !previousInControl.equals(previousOutControl)
                            || !vertex.equals(previousOutControl)
                            || isFirstClosedCurve;
            if (!isCurved) {
                float deltaP0P1x = previousOutControl.x - previousPreviousOutControl.x;
                float deltaP0P1y = previousOutControl.y - previousPreviousOutControl.y;
                float deltaP1P2x = outControl.x - previousOutControl.x;
                float deltaP1P2y = outControl.y - previousOutControl.y;
                float deltaP0P1 = (float) Math.hypot(deltaP0P1x, deltaP0P1y);
                float deltaP1P2 = (float) Math.hypot(deltaP1P2x, deltaP1P2y);
                // This is the fraction of each side used, capped at half so that neighbouring
                // corners cannot overlap. For example, with P0 (0,0), P1 (10,0), P2 (10,10) and
                // radius 4, both ratios are 0.4, the start is (6,0) and the end is (10,4). A
                // zero-length side gives radius/0 = Infinity, which is capped to 0.5, and the
                // point stays at P1.
                float roundedCornerMaxP0P1 = Math.min(radius / deltaP0P1, 0.5F);
                float roundedCornerMaxP1P2 = Math.min(radius / deltaP1P2, 0.5F);

                float roundedCornerStartX = previousOutControl.x - deltaP0P1x * roundedCornerMaxP0P1;
                float roundedCornerStartY = previousOutControl.y - deltaP0P1y * roundedCornerMaxP0P1;

                float roundedCornerEndX = previousOutControl.x + deltaP1P2x * roundedCornerMaxP1P2;
                float roundedCornerEndY = previousOutControl.y + deltaP1P2y * roundedCornerMaxP1P2;

                // Line to P0P1 rounded start.
                CubicCurveData previousNewCurve = newCurves.get(wrapIndex(newCurveIndex - 1, newCurves.size()));
                CubicCurveData newCurve = newCurves.get(newCurveIndex);
                // At newCurveIndex 0 the previous index wraps to the last output curve. Its
                // inControl and outControl both go to the start point, giving a straight run into
                // the arc; its vertex is written on the final iteration.
                previousNewCurve.setInControl(roundedCornerStartX, roundedCornerStartY);
                previousNewCurve.setOutControl(roundedCornerStartX, roundedCornerStartY);
                if (i == 0) {
                    newShape.setInitialPoint(roundedCornerStartX, roundedCornerStartY);
                }

                // Curve to P1P2 rounded end curving on P1; 0.5519 approximates a circular arc with a cubic curve.
                newCurve.setVertex(roundedCornerStartX - (roundedCornerStartX - previousOutControl.x) * 0.5519F,
                        roundedCornerStartY - (roundedCornerStartY - previousOutControl.y) * 0.5519F);
                newCurveIndex++;
                // In range because buildRoundedPath counted two curves for this sharp vertex.
                CubicCurveData nextCurve = newCurves.get(newCurveIndex);

                // In the example, vertex became 6 + 4 × 0.5519 = (8.2076, 0), and this becomes
                // (10, 4 − 2.2076) = (10, 1.7924).
                newCurve.setInControl(roundedCornerEndX - (roundedCornerEndX - previousOutControl.x) * 0.5519F,
                        roundedCornerEndY - (roundedCornerEndY - previousOutControl.y) * 0.5519F);
                newCurve.setOutControl(roundedCornerEndX, roundedCornerEndY);
                // The next output curve starts at the rounded end; the following iteration writes
                // its other points.
                nextCurve.setVertex(roundedCornerEndX, roundedCornerEndY);
                newCurveIndex++;
            } else {
                CubicCurveData previousNewCurve = newCurves.get(wrapIndex(newCurveIndex - 1, newCurves.size()));
                CubicCurveData newCurve = newCurves.get(newCurveIndex);
                // Output curves are built across two iterations: this one finishes the previous
                // output curve from the previous input curve, then sets the current one's vertex.
                previousNewCurve.setInControl(previousCurve.getInControl().x, previousCurve.getInControl().y);
                previousNewCurve.setOutControl(previousCurve.getOutControl().x, previousCurve.getOutControl().y);
                newCurve.setVertex(curve.getVertex().x, curve.getVertex().y);
                newCurveIndex++;
            }
        }
        return newShape;
    }

    private static int wrapIndex(int index, int size) {
        // Floor modulo, so negative indexes wrap: for wrapIndex(-1, 5), floorDivide gives -1 and
        // the result is 4.
        return (index - floorDivide(index, size) * size);
    }

    private static int floorDivide(int a, int b) {
        int q = a / b;
        // Integer division truncates toward zero. When the signs differ and there is a remainder,
        // stepping down gives the floor, so -1 / 5 becomes -1.
        if ((a ^ b) < 0 && b * q != a) {
            q--;
        }
        return q;
    }

    public BaseKeyframeAnimation<Float, Float> getAnimation() {
        return animation;
    }

    @Override
    public void onValueChanged() {
        // Requests a redraw so that modifyShape runs again with the new radius.
        lottieDrawable.invalidateSelf();
    }


    @Override
    public void resolveContents(List<LottieContent> contentsBefore, List<LottieContent> contentsAfter) {
        // Do nothing
    }
}
