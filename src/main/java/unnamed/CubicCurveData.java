/*
 * Mutable holder of three points, vertex, inControl and outControl, that describe one cubic curve
 * segment. The default constructor gives each point its own zeroed PointF. The setters write into
 * the existing objects, so a point returned by a getter reflects later changes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CubicCurveData {
    private final PointF vertex;
    private final PointF inControl;
    private final PointF outControl;

    public CubicCurveData() {
        // Separate instances matter because the setters mutate in place; a shared PointF would
        // move all three points at once.
        vertex = new PointF();
        inControl = new PointF();
        outControl = new PointF();
    }

    /**
     * 接受顶点、入控制点和出控制点
     *
     * @param vertex      顶点
     * @param inControl   入控制点
     * @param outControl  出控制点
     */
    public CubicCurveData(PointF vertex, PointF inControl, PointF outControl) {
        // Keeps the caller's objects, so later setter calls also change them.
        this.vertex = vertex;
        this.inControl = inControl;
        this.outControl = outControl;
    }

    public PointF getVertex() {
        return vertex;
    }

    /**
     * 设置入控制点
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setInControl(float x, float y) {
        inControl.set(x, y);
    }

    /**
     * 设置顶点
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setVertex(float x, float y) {
        vertex.set(x, y);
    }

    /**
     * 设置出控制点
     *
     * @param x x坐标
     * @param y y坐标
     */
    public void setOutControl(float x, float y) {
        outControl.set(x, y);
    }

    public PointF getInControl() {
        return inControl;
    }

    public PointF getOutControl() {
        return outControl;
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public String toString() {
        // Formats the outControl coordinates, then vertex, then inControl, using a pattern from
        // StringCipher.
        return String.format(
                StringCipher.decrypt(""),
                outControl.x,
                outControl.y,
                vertex.x,
                vertex.y,
                inControl.x,
                inControl.y);
    }
}
