/*
 * A ViewPager that, on ACTION_DOWN, asks its ancestors not to intercept touches. When a move's
 * vertical step is larger than its horizontal step, it drops that request and takes that one event
 * from its children instead of running ViewPager's own intercept check.
 */
package com.callevex.resea.banner.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var lastX = 0
    private var lastY = 0

    private var horizontalSwipe = true

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x.toInt()
        val y = ev.y.toInt()

        // Reset on every event, so the flag reflects only the current move.
        horizontalSwipe = true

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> {
                val deltaX = x - lastX
                val deltaY = y - lastY

                // For example, deltaX 3 and deltaY 10 count as vertical; a tie stays horizontal.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    horizontalSwipe = false
                }
            }
        }

        lastX = x
        lastY = y

        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (horizontalSwipe) super.onInterceptTouchEvent(ev)
        else true
    }
}
