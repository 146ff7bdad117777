/*
 * Horizontal carousel that shows BannerEntry pages in a ViewPager with dot indicators beneath and
 * advances them on a java.util.Timer. setEntries is the entry point: it builds the adapter and
 * page listener, draws the dots, reports the displayed offer ids, and hooks ForegroundTicker so
 * later ticks rebuild the carousel from OfferSelector.topOffers. The timer task runs on the
 * timer's own thread and only posts autoScroll through ThreadUtils, so page changes happen on the
 * posting target. Attachment, window focus and touch events start and stop the timer, and the
 * ready flag keeps autoScroll inert until setupPager has run.
 */
package com.callevex.app.banner

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import java.util.Timer
import java.util.TimerTask
import unnamed.BannerEntry
import unnamed.DensityUtils
import unnamed.FixedDurationScroller
import unnamed.ForegroundTicker
import unnamed.LogFactory
import unnamed.Logger2
import unnamed.ThreadUtils
import unnamed.OfferPagerAdapter
import unnamed.OfferSelector
import unnamed.RemoteConfigCache
import unnamed.StringDecoder2

class BannerView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with a null parent, so it carries no layout parent until the init block adds it to
     * this FrameLayout.
     */
    private val root: View by lazy {
        assertOnUiThread()
        checkState()
        inflate(
            context,
            com.bounty.wall.plus.rush.R.layout.view_banner,
            null
        )}

    private val viewPager: ViewPager by lazy {
        assertOnUiThread()
        checkState()
        root.findViewById<ViewPager>(com.bounty.wall.plus.rush.R.id.view_pager)!!
    }
    private val llIndicator: LinearLayoutCompat by lazy {
        assertOnUiThread()
        checkState()
        root.findViewById<LinearLayoutCompat>(com.bounty.wall.plus.rush.R.id.ll_indicator)!!
    }
    /**
     * Assigned only by setEntries with a non-empty list; the timer task checks isInitialized
     * before reading it.
     */
    private lateinit var entries: List<BannerEntry>
    private lateinit var adapter: OfferPagerAdapter

    private var timer: Timer? = null

    private var scrollTask: TimerTask? = null

    /**
     * Used as both the initial delay and the period of the timer, so with 4000 the first advance
     * comes 4 s after start and then every 4 s.
     */
    private var intervalMs: Long = 4000L
    private var dotSpacing = 8
    /**
     * Read by setScrollerSpeed during init, so changing it afterwards has no effect on the
     * scroller already installed.
     */
    private var scrollDurationMs: Int = 1000
    /**
     * Raw ViewPager index, not reduced by the entry count; the indicator and the listener use
     * position % entries.size instead.
     */
    private var currentPosition: Int = 0
    private var ready: Boolean = false
    private var bannerListener: BannerListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        // Runs before addView and forces the lazy viewPager, which inflates root, so the scroller
        // replacement happens before the pager is first shown.
        setScrollerSpeed()
        addView(root)
        viewPager.isVerticalScrollBarEnabled = false
    }

    private fun setScrollerSpeed() {
        checkState()
        val scroller = FixedDurationScroller(
            context
        ).apply {
            duration = scrollDurationMs
        }

        // 通过反射替换 ViewPager 内部的滚动器, 以控制翻页时长
        try {
            val clazz = ViewPager::class.java
            val field = clazz.getDeclaredField(StringDecoder2.decrypt(""))
            field.isAccessible = true
            field.set(viewPager, scroller)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPager(entries: List<BannerEntry>) {
        assertOnUiThread()
        // The adapter receives a mutable copy of the list, and each click is forwarded to the
        // listener with the position the adapter reports.
        adapter = OfferPagerAdapter(entries.toMutableList()) { pos ->
            bannerListener?.onBannerClick(pos)
        }
        viewPager.adapter = adapter
        viewPager.currentItem = currentPosition
        // Down and move pause auto-scroll and up restarts it; returning false still lets the
        // ViewPager handle the drag itself.
        viewPager.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> stopTimer()
                MotionEvent.ACTION_UP -> startTimer()
                MotionEvent.ACTION_MOVE -> stopTimer()
            }
            false
        }
        // Removing old listeners first keeps repeated setEntries calls from stacking duplicate
        // callbacks.
        viewPager.clearOnPageChangeListeners()
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentPosition = position
                // Maps the pager index onto the entries, for example 3 entries and position 4 give
                // index 1.
                val pos = position % entries.size
                setIndicatorPosition(pos)
                bannerListener?.onBannerSelected(pos)
                // The page-view log is sent only while attached, and any failure in building or
                // sending it is swallowed.
                try {
                    if (this@BannerView.isAttachedToWindow) {
                        LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
                            .addNumber(
                                entries[pos].banner.offerId
                            )
                            .addNumeric(StringDecoder2.decrypt(""), pos + 1)
                            .finish()
                    }
                } catch (_: Throwable) {
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Lets autoScroll act from now on.
        ready = true
    }

    private fun stopTimer() {
        assertOnUiThread()
        timer?.cancel()
        timer = null
        scrollTask?.cancel()
        scrollTask = null
    }

    /**
     * Calling stopTimer first keeps at most one Timer alive. The task skips a tick when the view
     * is detached, entries is not yet set, or fewer than two entries exist.
     */
    private fun startTimer() {
        assertOnUiThread()
        stopTimer()
        timer = Timer()
        scrollTask = object : TimerTask() {
            override fun run() {
                if (!this@BannerView.isAttachedToWindow || !this@BannerView::entries.isInitialized) return
                val list = entries
                if (list.size <= 1) return
                ThreadUtils.post {
                    autoScroll()
                }
            }
        }
        timer?.schedule(scrollTask, intervalMs, intervalMs)
    }

    private fun setIndicatorPosition(position: Int) {
        assertOnUiThread()
        llIndicator.children.forEach { child ->
            try {
                // A child is selected only when its index equals position, so every other dot is
                // deselected in the same pass.
                child.isSelected =
                    position == llIndicator.children.indexOf(child)
            } catch (_: Exception) {

            }
        }
    }

    private fun buildIndicators(size: Int) {
        checkState()
        llIndicator.removeAllViews()
        // One entry produces no dots, and the following setIndicatorPosition then finds nothing to
        // select; size is never 0 here because setEntries rejects empty lists.
        if (size > 1) {
            repeat(size) {
                val dot = View(context).apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        DensityUtils.dpToPx(5f),
                        DensityUtils.dpToPx(5f)
                    ).apply {
                        marginStart = DensityUtils.dpToPx(3f)
                        marginEnd = DensityUtils.dpToPx(3f)
                    }
                    setBackgroundResource(com.bounty.wall.plus.rush.R.drawable.bg_banner_indicator)
                }
                llIndicator.addView(dot)
            }
        }
        setIndicatorPosition(currentPosition % size)
    }

    fun autoScroll() {
        assertOnUiThread()
        try {
            if (!ready) return
            // Wraps once the index reaches the adapter count: with count 3, index 2 becomes 3, and
            // the next tick sees 3 >= 3 and resets it to 0. Any exception, such as one from the
            // pager, is swallowed.
            if (currentPosition >= adapter.count) {
                currentPosition = 0
            } else {
                currentPosition++
            }
            viewPager.currentItem = currentPosition
            Log.i(
                StringDecoder2.decrypt(""),
                StringDecoder2.decrypt("") + viewPager.currentItem
            )
        } catch (_: Exception) {
        }
    }

    internal fun setEntries(entries: List<BannerEntry>) {
        assertOnUiThread()
        // An empty list returns early, so the previous pages, dots and ticker callback stay as
        // they were.
        if (entries.isEmpty()) return
        this.entries = entries
        setupPager(entries)
        buildIndicators(entries.size)

        Logger2.getInstance().log(StringDecoder2.decrypt("") + entries)
        reportBannerIds()

        // Replaced on every call. Each tick posts a rebuild from OfferSelector.topOffers, which
        // re-enters setEntries and installs a fresh callback; the last run time is reset even when
        // the new list is empty and ignored.
        ForegroundTicker.callback = object : ForegroundTicker.TickCallback {
            override fun onTick() {
                ThreadUtils.post {
                    val offers = OfferSelector.topOffers
                    val list = offers.map { BannerEntry(it) }

                    setEntries(list)
                    ForegroundTicker.resetLastRunTime()
                }
            }
        }

    }

    /**
     * Joins the current offer ids with a separator and returns early when the result equals
     * ForegroundTicker.currentShowingIds, so an unchanged banner set is reported only once.
     */
    private fun reportBannerIds() {
        checkState()
        val currentIds = entries.map { it.banner.offerId }
        val builder = StringBuilder()
        currentIds.forEach { id ->
            builder.append(id.toString())
            if (currentIds.indexOf(id) != currentIds.size - 1) {
                builder.append(StringDecoder2.decrypt(""))
            }
        }
        val currentIdsStr = builder.toString()
        if (ForegroundTicker.currentShowingIds == currentIdsStr) return

        var cachedIdsStr = ""
        try {
            val cachedOffers = RemoteConfigCache.snapshotItems()
            val cachedBuilder = StringBuilder()
            // A separator is appended after every cached id, so the block that follows removes one
            // trailing character when the string ends with it.
            cachedOffers.forEach { cachedBuilder.append(it.offerId).append(StringDecoder2.decrypt("")) }
            cachedIdsStr = cachedBuilder.toString()
        } catch (_: Exception) {
        }
        try {
            if (cachedIdsStr.isNotEmpty() && cachedIdsStr.endsWith(StringDecoder2.decrypt(""))) {
                cachedIdsStr = cachedIdsStr.substring(0, cachedIdsStr.length - 1)
            }
        } catch (_: Exception) {
        }

        LogFactory.createTaggedLogger(StringDecoder2.decrypt(""))
            .addName(currentIdsStr)
            .addString(StringDecoder2.decrypt(""), cachedIdsStr)
            .addString(StringDecoder2.decrypt(""), RemoteConfigCache.version)
            .finish()

        // Stored only after logging, so the next identical set returns early.
        ForegroundTicker.currentShowingIds = currentIdsStr
    }

    /**
     * Clearing the ticker callback stops ticks from rebuilding this view; ready stays true, and
     * reattaching or regaining focus can restart the timer.
     */
    fun destroy() {
        checkState()
        ForegroundTicker.callback = null
        viewPager.clearOnPageChangeListeners()
        timer?.cancel()
        scrollTask?.cancel()
        timer = null
        scrollTask = null
    }

    /**
     * The timer lifecycle follows attachment here and window focus below, so hidden or detached
     * banners do not auto-scroll.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        try {
            startTimer()
        } catch (_: Exception) {
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            stopTimer()
        } catch (_: Exception) {
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Asks every ancestor not to intercept, so horizontal swipes reach the pager even inside
        // scrolling containers.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        try {
            if (hasWindowFocus) {
                startTimer()
            } else {
                stopTimer()
            }
        } catch (_: Exception) {
        }
    }

    fun setOnBannerListener(listener: BannerListener) {
        assertOnUiThread()
        this.bannerListener = listener
    }

    /**
     * Returns a fixed value and performs no check in the shown body; the call sites ignore the
     * result.
     */
    fun assertOnUiThread(): Int = 11

    fun checkState(): Int = 11

    /**
     * onBannerSelected receives the index reduced modulo the entry count, and onBannerClick
     * receives whatever position the adapter passes.
     */
    interface BannerListener {
        fun onBannerClick(position: Int)
        fun onBannerSelected(position: Int)
    }

}
