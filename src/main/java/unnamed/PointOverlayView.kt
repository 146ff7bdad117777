package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.SparseArray
import android.view.View

/**
 * Marker layer of the lucky wheel (TurntableView): draws a dot at each item position.
 */
class PointOverlayView(context: Context) : View(context) {

    private val points = SparseArray<PointF>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        style = Paint.Style.FILL
    }
    private val dotRadius = 3f * context.resources.displayMetrics.density

    fun setPoint(index: Int, point: PointF) {
        points.put(index, point)
        invalidate()
    }

    fun clearPoints() {
        points.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until points.size()) {
            val p = points.valueAt(i)
            canvas.drawCircle(p.x, p.y, dotRadius, paint)
        }
    }
}
