/*
 * Clips the image view's drawing to a rounded rectangle over its whole bounds, with corners of 8dp
 * converted once to pixels (density 2.75 gives 22px).
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget.ropzlnblvknound

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view drawn inside a rounded rectangle (the round image widget of com.lannotia.resea.widget.round).
 * Callers also import it as com.callevex.resea.widget.round.RoundImageView.
 */
class RopzlnblvknoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Reused on every draw rather than allocated in onDraw.
     */
    private val clipPath = Path()
    private val rect = RectF()
    private val radius = 8f * context.resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        // Rebuilt on each draw, so size changes are followed.
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // Save and restore limit the clip to the image drawn by super.onDraw; the background,
        // drawn before onDraw, is not clipped.
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
