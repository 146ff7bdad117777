/*
 * Describes a path as a start point, a list of cubic curve segments and a closed flag. interpolate
 * overwrites this instance with a blend of two other paths at a given fraction, reusing its own
 * curve objects and start point so it can be called repeatedly. The curve list and start point are
 * returned live, so callers both see and can cause later changes.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.FloatRange;

import java.util.ArrayList;
import java.util.List;

public class ShapePath {
    private PointF initialPoint;
    private final List<CubicCurveData> curves;
    private boolean closed;

    public ShapePath() {
        curves = new ArrayList<>();
    }

    public ShapePath(PointF initialPoint, boolean closed, List<CubicCurveData> curves) {
        this.initialPoint = initialPoint;
        this.closed = closed;
        // The list is copied into a new ArrayList, but the CubicCurveData and PointF objects
        // themselves stay shared with the caller.
        this.curves = new ArrayList<>(curves);
    }

    public void setInitialPoint(float x, float y) {
        // Reusing the existing PointF keeps references taken from getInitialPoint in step with
        // later updates.
        if (initialPoint == null) {
            initialPoint = new PointF();
        }
        initialPoint.set(x, y);
    }


    public void interpolate(
            ShapePath shapePath,
            ShapePath shapePath2,
            @FloatRange(from = 0D, to = 1D) float percentage) {
        if (initialPoint == null) {
            initialPoint = new PointF();
        }

        // The result is closed if either input is closed.
        closed = shapePath.isClosed() || shapePath2.isClosed();

        // Differing curve counts are only logged; the blend uses the shorter count.
        if (shapePath.getCurves().size() != shapePath2.getCurves().size()) {
            AppLog.logInfo(StringCipher.decrypt("") + shapePath.getCurves().size() + StringCipher.decrypt("") + shapePath2.getCurves().size());
        }
        int minSize = Math.min(shapePath.getCurves().size(), shapePath2.getCurves().size());
        // Grows or trims the curve list to minSize. For example, inputs with 3 and 5 curves and 4
        // held here remove one from the end, and curves 3 and 4 of the second input are ignored.
        if (curves.size() < minSize) {
            for (int i = curves.size(); i < minSize; i++) {
                curves.add(new CubicCurveData());
            }
        } else if (curves.size() > minSize) {
            for (int i = curves.size() - 1; i >= minSize; i--) {
                curves.remove(curves.size() - 1);
            }
        }

        // Both inputs must have a start point set, or reading x throws NullPointerException.
        PointF endPoint1 = shapePath.getInitialPoint();
        PointF endPoint2 = shapePath2.getInitialPoint();
        float startX = PathUtils.lerp(endPoint1.x, endPoint2.x, percentage);
        float startY = PathUtils.lerp(endPoint1.y, endPoint2.y, percentage);
        setInitialPoint(startX, startY);

        // Each vertex and both control points are blended coordinate by coordinate through
        // PathUtils.lerp with the same percentage.
        for (int i = curves.size() - 1; i >= 0; i--) {
            CubicCurveData curve1 = shapePath.getCurves().get(i);
            CubicCurveData curve2 = shapePath2.getCurves().get(i);

            PointF endVertex1 = curve1.getVertex();
            PointF endCp11 = curve1.getInControl();
            PointF endCp21 = curve1.getOutControl();

            PointF endVertex2 = curve2.getVertex();
            PointF endCp12 = curve2.getInControl();
            PointF endCp22 = curve2.getOutControl();

            curves.get(i).setVertex(PathUtils.lerp(endVertex1.x, endVertex2.x, percentage), PathUtils.lerp(endVertex1.y, endVertex2.y, percentage));
            curves.get(i).setInControl(PathUtils.lerp(endCp11.x, endCp12.x, percentage), PathUtils.lerp(endCp11.y, endCp12.y, percentage));
            curves.get(i).setOutControl(PathUtils.lerp(endCp21.x, endCp22.x, percentage), PathUtils.lerp(endCp21.y, endCp22.y, percentage));
        }
    }

    public List<CubicCurveData> getCurves() {
        return curves;
    }

    public void setClosed(boolean z) {
        closed = z;
    }

    public boolean isClosed() {
        return closed;
    }

    public PointF getInitialPoint() {
        return initialPoint;
    }

    @Override
    public String toString() {
        return StringCipher.decrypt("") + curves.size() + StringCipher.decrypt("") + closed + '}';
    }
}
