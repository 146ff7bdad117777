/*
 * Keeps a row of page dots in step with a ViewPager2. setViewPager registers a page-change
 * callback and an adapter data observer. Both write the shared state: current holds the selected
 * index and pageCount holds the adapter's item count. Any change to either triggers a redraw, and
 * a count change also triggers a relayout. The view measures itself to fit the dots exactly and
 * draws them centred, so it needs a pager before it shows anything.
 */
package com.android.mdl.share.share_dialog.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Page dots under the share dialog's ViewPager2: one dot per page, the current page's dot filled.
 */
class CircleIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    /**
     * Radius and gap are in dp converted to px; at density 2 that is 6 px and 16 px.
     */
    private val radius = 3f * density
    private val gap = 8f * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var pageCount = 0
    private var current = 0
    private var pager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            current = position
            invalidate()
        }
    }

    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            refreshCount()
        }
    }

    fun setViewPager(viewPager: ViewPager2) {
        // Detaches from any earlier pager so it can no longer move the selected dot.
        pager?.unregisterOnPageChangeCallback(pageCallback)
        pager = viewPager
        viewPager.registerOnPageChangeCallback(pageCallback)
        try {
            // RecyclerView.Adapter throws IllegalStateException when the same observer is
            // registered twice, so a repeat call on the same adapter is tolerated; a null adapter
            // leaves pageCount at 0.
            viewPager.adapter?.registerAdapterDataObserver(dataObserver)
        } catch (ignored: IllegalStateException) {
            // already registered
        }
        current = viewPager.currentItem
        refreshCount()
    }

    private fun refreshCount() {
        pageCount = pager?.adapter?.itemCount ?: 0
        // INVISIBLE rather than GONE keeps the measured space, so a single page hides the dots
        // without shifting the layout.
        visibility = if (pageCount > 1) VISIBLE else INVISIBLE
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Dots plus the gaps between them; 3 pages at density 2 give 3*12 + 2*16 = 68 px.
        val w = if (pageCount > 0) (pageCount * 2 * radius + (pageCount - 1) * gap).toInt() else 0
        val h = (2 * radius).toInt()
        setMeasuredDimension(
            resolveSize(w + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(h + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (pageCount <= 0) return
        val total = pageCount * 2 * radius + (pageCount - 1) * gap
        // Starts at the left edge of the centred row plus one radius, then steps one diameter plus
        // one gap per dot.
        var cx = (width - total) / 2f + radius
        val cy = height / 2f
        for (i in 0 until pageCount) {
            // If current falls outside 0 until pageCount, no dot is drawn dark.
            paint.color = if (i == current) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(cx, cy, radius, paint)
            cx += 2 * radius + gap
        }
    }
}
