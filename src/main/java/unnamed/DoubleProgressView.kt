package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Progress bar of a fund-mode (any-time) redeem row (PriceViewHolder): a track whose length is the highest
 * double condition's limit, a mark with its multiple ("x2") at each condition's limit, and the filled part up to
 * the current progress; the bracket pair (conditions below/above the progress) is drawn highlighted.
 */
class DoubleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val conditions = mutableListOf<LimitSpec>()
    private var progress = 0
    private var bracket: Pair<LimitSpec, LimitSpec>? = null

    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE0E0E0") }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFFF9800") }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF9E9E9E") }
    private val activeMarkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FFE65100") }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF424242")
        textSize = 10f * density
        textAlign = Paint.Align.CENTER
    }
    private val rect = RectF()

    /** Removes the conditions and the progress. */
    fun clearItems() {
        conditions.clear()
        progress = 0
        bracket = null
        invalidate()
    }

    fun setDoubleConditionInfos(infos: List<LimitSpec>) {
        conditions.clear()
        conditions.addAll(infos.sortedBy { it.limit })
        invalidate()
    }

    fun setProgress(progress: Int, bracket: Pair<LimitSpec, LimitSpec>?) {
        this.progress = progress
        this.bracket = bracket
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = resolveSize((28 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val max = conditions.maxOfOrNull { it.limit } ?: 0
        val pad = 12 * density
        val left = paddingLeft + pad
        val right = width - paddingRight - pad
        if (right <= left) return
        val barHeight = 6 * density
        val top = paddingTop + 2 * density
        val radius = barHeight / 2
        rect.set(left, top, right, top + barHeight)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (max <= 0) return
        val ratio = (progress.toFloat() / max).coerceIn(0f, 1f)
        if (ratio > 0f) {
            rect.set(left, top, left + (right - left) * ratio, top + barHeight)
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
        }
        val cy = top + barHeight / 2
        val textY = top + barHeight + textPaint.textSize + 2 * density
        for (condition in conditions) {
            val x = left + (right - left) * (condition.limit.toFloat() / max)
            val active = bracket?.let { it.first == condition || it.second == condition } ?: false
            canvas.drawCircle(x, cy, barHeight, if (active) activeMarkPaint else markPaint)
            canvas.drawText("x" + MoneyFormatter.formatPlain(condition.multiple), x, textY, textPaint)
        }
    }
}
