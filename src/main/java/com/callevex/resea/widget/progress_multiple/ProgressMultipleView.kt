/*
 * A ConstraintLayout that draws one multiplier badge, one progress-bar segment and one limit label
 * for each LimitSpec. setDoubleConditionInfos fills three parallel lists (itemBindings,
 * progressBars, percentTexts) in step with infos, and setProgress walks infos by index against
 * them, so all four must keep the same length and order. Layout work runs in a post on the root,
 * after widths are measured. The first time the last tier's segment fills, setProgress rebuilds
 * the child views and calls itself once more.
 */
package com.callevex.resea.widget.progress_multiple

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

import com.bounty.wall.plus.rush.R

import unnamed.DensityUtils
import unnamed.LayoutBinding
import unnamed.LimitSpec
import unnamed.MoneyFormatter
import unnamed.MultipleTextBinding
import unnamed.ProgressBarBinding
import unnamed.StringDecoder2
import unnamed.TextLabelBinding
import unnamed.TvMultipleBinding

/**
 * The layout is inflated in init, so binding exists before any public method is called.
 */
class ProgressMultipleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Used in the fallback layout: the centre is x + width * 0.16. For a 100 px item that is x
         * + 16.
         */
        private const val TEXT_SIZE_TO_WIDTH_RATIO = 0.16f
        /**
         * The text width is width minus width * 0.3. For a 100 px item that is 70 px.
         */
        private const val TEXT_SIZE_TO_HEIGHT_RATIO = 0.3f
    }

    private val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }
    /**
     * Every tier except the last gets a TvMultipleBinding and the last gets a MultipleTextBinding,
     * so code here checks the type before touching specific views.
     */
    private val itemBindings = mutableListOf<ViewBinding>()
    /**
     * Picked by index modulo the array size, so a fourth tier reuses the first background.
     */
    private val itemBackgrounds = arrayOf(
        R.mipmap.jaz_bx_nfhuy, R.mipmap.lir_xm_uleuc, R.mipmap.fud_cp_iznuv
    )

    // 描边颜色
    private val strokeColors = arrayOf(
        StringDecoder2.decrypt(""),
        StringDecoder2.decrypt(""),
        StringDecoder2.decrypt("")
    )
    private val emptyBackgroundRes = R.mipmap.qga_pu_lofpw // 空白背景

    private lateinit var binding: LayoutBinding
    /**
     * Copy of the list last passed to setDoubleConditionInfos; setProgress reads limits and
     * multiples from here.
     */
    private var infos = mutableListOf<LimitSpec>()

    private val normalTextSize by lazy { DensityUtils.dpToPx(12f).toFloat() }
    private val selectedTextSize by lazy { DensityUtils.dpToPx(13.33f).toFloat() }
    private val selectedTextColor by lazy { Color.parseColor(StringDecoder2.decrypt("")) }
    private val normalTextColor by lazy { Color.parseColor(StringDecoder2.decrypt("")) }

    //更新过倍数标记
    private var updateInfoMk: Boolean? = null

    private val progressBars = mutableListOf<ProgressBarBinding>()
    private val percentTexts = mutableListOf<TextLabelBinding>()
    /**
     * Holds the multiple of the current tier, not a progress value; setProgress compares against
     * it to spot a tier change.
     */
    private var lastProgress = 0.0

    init {
        initViews()
    }

    @SuppressLint("")
    private fun createTextItem(index: Int, info: LimitSpec) = TvMultipleBinding.inflate(
        layoutInflater, binding.llMultipleContainer, true
    ).apply {
        // The stroke colour, like the background, cycles by index modulo the array size.
        tvMultiple.text = MoneyFormatter.formatPattern(StringDecoder2.decrypt(""), info.multiple) + ""
        // 设置自定义背景
        tvMultiple.setBackgroundResource(itemBackgrounds[index % itemBackgrounds.size])

        // 设置描边颜色
        tvMultiple.setStrokeColor(Color.parseColor(strokeColors[index % strokeColors.size]))
    }

    @SuppressLint("RestrictedApi")
    private fun createLabel(info: LimitSpec) = TextLabelBinding.inflate(
        layoutInflater,
        binding.llMoneyTextContainer,
        true
    ).apply {
        tvLabel.text = MoneyFormatter.formatCoins(info.limit)
        // Text auto-sizes from 8dp up to the selected size in 1 px steps; any Throwable is
        // swallowed and the label keeps its fixed size.
        try {
            tvLabel.setAutoSizeTextTypeUniformWithConfiguration(
                DensityUtils.dpToPx(8f), selectedTextSize.toInt(), 1, TypedValue.COMPLEX_UNIT_PX
            )
        } catch (_: Throwable) {
        }
    }

    private fun createProgressBar(info: LimitSpec) = ProgressBarBinding.inflate(
        layoutInflater,
        binding.flProgressBarContainer,
        true
    ).apply {
        // This max is temporary, because setProgress replaces it with a limit-based segment
        // length.
        progressBar.max = info.multiple.toInt()
    }

    private fun setMultipleChildMargin() {
        // Posted so that x and width hold measured values; run directly, they could still be zero.
        binding.root.post {
            val uiWidth = binding.root.width
            // With bars present, each badge is centred on the right end of its bar. For a bar at x
            // 50 with width 100 and a badge 40 wide, the badge x is 50 + 100 - 20 = 130.
            if (progressBars.isNotEmpty()) {
                progressBars.forEachIndexed { index, bar ->
                    val item = itemBindings[index]
                    with(item.root) {
                        Log.e(
                            StringDecoder2.decrypt(""),
                            "${bar.root.x}${StringDecoder2.decrypt("")}${bar.root.width}"
                        )
                        if (item is TvMultipleBinding) {
                            x = bar.root.x + bar.root.width - item.tvMultiple.width / 2
                        } else if (item is MultipleTextBinding) {
                        }
                    }
                }
            } else {
                // Fallback spreading: the free width is shared out as a per-item offset.
                var itemsWidth = 0
                itemBindings.forEach { item ->
                    itemsWidth += item.root.width
                }
                // Integer division by itemBindings.size throws when the list is empty, and that
                // exception is swallowed here along with any other.
                try {
                    val widthDiff = uiWidth - itemsWidth
                    // Example: a root 300 wide with three items 60 wide gives a diff of 120 and an
                    // offset of 40. Item 0 moves left 80, item 1 moves left 40, and the last item
                    // stays put.
                    val offset = widthDiff / itemBindings.size // 每个item的偏移量
                    val centerXs = mutableListOf<Float>()
                    val textWidths = mutableListOf<Int>()
                    val textSpaces = mutableListOf<Int>()
                    val totalItems = itemBindings.size
                    itemBindings.forEachIndexed { index, item ->
                        if (originalXs.size < totalItems) {
                            originalXs.add(item.root.x)
                        }
                        if (index < totalItems - 1) {
                            val originalX = originalXs[index]
                            item.root.x =
                                originalX - (totalItems - 1 - index) * offset
                        }
                        val centerX =
                            item.root.x + (item.root.width * TEXT_SIZE_TO_WIDTH_RATIO)
                        centerXs.add(centerX)
                        textWidths.add(
                            (item.root.width - item.root.width * TEXT_SIZE_TO_HEIGHT_RATIO).toInt()
                        )
                        // The first space reaches from the left edge to its centre. Each later
                        // space is the gap between this centre and the previous centre, minus the
                        // previous text width. With centres 16 and 136 and a previous text width
                        // of 70, the space is 50.
                        val textSpace = if (index == 0) {
                            centerXs[index].toInt()
                        } else {
                            // 前一个的中点在View的位置+前一个进度条的宽
                            val preCenterX = centerXs[index - 1]
                            val preTextSpace = textWidths[index - 1]
                            (centerXs[index] - preCenterX - preTextSpace).toInt()
                        }
                        textSpaces.add(textSpace)
                    }
                    // Each bar's right margin is set from the text width and its width from the
                    // text space at the same index.
                    itemBindings.forEachIndexed({ i, _ ->
                        if (progressBars.isNotEmpty()) {
                            progressBars[i].root.apply {
                                val params = layoutParams as MarginLayoutParams
                                params.marginEnd = textWidths[i]
                                params.width = textSpaces[i]
                                layoutParams = params
                            }
                        }
                    })
                } catch (_: Exception) {
                }
            }
        }
    }

    private val originalXs = mutableListOf<Float>()

    @SuppressLint("")
    private fun createImageItem(info: LimitSpec): MultipleTextBinding {
        val binding = MultipleTextBinding.inflate(
            layoutInflater, this.binding.llMultipleContainer, true
        )
        val info1 = MoneyFormatter.formatPattern(StringDecoder2.decrypt(""), info.multiple) + ""
        binding.tvMultiple.text = info1
        return binding
    }

    /**
     * All three containers and their lists are cleared together so their indices stay aligned;
     * infos and originalXs are left as they are.
     */
    fun clearItems() {
        binding.llMultipleContainer.removeAllViews()
        itemBindings.clear()
        binding.flProgressBarContainer.removeAllViews()
        progressBars.clear()
        binding.llMoneyTextContainer.removeAllViews()
        percentTexts.clear()
    }

    /**
     * @param curMultiplePar second: 当前轮条件
     */
    fun setProgress(progress: Int, curMultiplePar: Pair<LimitSpec, LimitSpec>?) {
        // Re-arms the one-time rebuild whenever the current tier is not the max.
        if (curMultiplePar != null && !curMultiplePar.second.isMax()) {
            updateInfoMk = null
        }
        // Does nothing until setDoubleConditionInfos has built the items.
        if (itemBindings.isNotEmpty()) {
            // Refreshes texts and backgrounds first, so the achieved styling below can override
            // them.
            updateItems()
            // Each bar shows only its own segment. Limits 100, 300 and 600 give maxes 100, 200 and
            // 300, and a limit that does not rise gives 0.
            var preLimit = -1
            var changed = false
            infos.forEachIndexed { index, info ->
                val bar = progressBars[index].progressBar
                bar.max = info.limit
                if (preLimit != -1) {
                    bar.max = (info.limit - preLimit).coerceAtLeast(0)
                } else {
                    bar.max = info.limit
                }
                var textSize: Float = normalTextSize
                var textColor: Int = normalTextColor
                // With no pair, every bar is emptied and the label styling is not touched.
                if (curMultiplePar == null) {
                    bar.progress = 0
                } else {
                    val itemBinding = itemBindings[index]
                    val achieved: Boolean
                    // The current tier is matched by equal limit. Its bar shows progress minus the
                    // previous limit: progress 250 with limits 100 and 300 gives 150 of 200.
                    if (info.limit == curMultiplePar.second.limit) {
                        // 第一段没有上一段的下限
                        val base = if (preLimit != -1) preLimit else 0
                        bar.progress = (progress - base).coerceAtLeast(0)
                        textSize = selectedTextSize
                        textColor = selectedTextColor
                        // A full segment counts as achieved, and on the max tier it fires the
                        // one-time rebuild.
                        if (bar.max <= bar.progress) {
                            //升级成最高倍
                            if (curMultiplePar.second.isMax() && updateInfoMk == null) {
                                updateInfoMk = true
                            }
                            achieved = true
                        } else {
                            achieved = false
                        }

                        // 倍数变化后需要重新布局
                        if (lastProgress != curMultiplePar.second.multiple) {
                            lastProgress = curMultiplePar.second.multiple
                            changed = true
                        }
                    } else if (info.limit > curMultiplePar.second.limit) {
                        bar.progress = 0
                        achieved = false
                    } else {
                        bar.progress = info.limit
                        achieved = true
                    }
                    val percentText = percentTexts[index].tvLabel
                    percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    percentText.setTextColor(textColor)
                    // 检测是否达成目标
                    if (achieved) {
                        try {
                            if (itemBinding is MultipleTextBinding) {
                                itemBinding.tvMultiple.text = ""
                                itemBinding.tvMultiple1.setBackgroundResource(emptyBackgroundRes)
                                itemBinding.tvMultiple.visibility = GONE
                                itemBinding.tvMultiple1.visibility = VISIBLE
                            } else if (itemBinding is TvMultipleBinding) {
                                itemBinding.tvMultiple.text = ""
                                itemBinding.tvMultiple.setBackgroundResource(emptyBackgroundRes)
                            }
                            percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize)
                            percentText.setTextColor(normalTextColor)
                        } catch (_: Exception) {
                        }
                    }
                }
                preLimit = info.limit
            }
            // The flag is set to false before recursing, so the nested call cannot trigger again.
            // clearItems empties itemBindings so the size check in setDoubleConditionInfos cannot
            // skip the rebuild. A copy is passed because that method clears infos before reading
            // its argument.
            if (updateInfoMk == true) {
                updateInfoMk = false
                clearItems()
                setDoubleConditionInfos(ArrayList(infos))
                setProgress(progress, curMultiplePar)
            } else if (changed) {
                //刷新子层要刷新布局或者下帧行
                setMultipleChildMargin()
            }
        }
    }

    fun setDoubleConditionInfos(infoDouble: MutableList<LimitSpec>) {
        infos.clear()
        infos.addAll(infoDouble)
        if (infoDouble.isEmpty()) {
            clearItems()
            return
        }
        // An equal count keeps the existing views and only swaps infos; updateItems refreshes
        // their text on the next setProgress.
        if (itemBindings.size == infoDouble.size) return
        clearItems()
        val count = infoDouble.size
        infoDouble.forEachIndexed { index: Int, info: LimitSpec ->
            val item = if (index < count - 1) createTextItem(index, info)
            else
                createImageItem(info)
            itemBindings.add(item)
            progressBars.add(createProgressBar(info))
            val label = createLabel(info)
            percentTexts.add(label)
        }

        // 刷新子层要刷新布局或者下帧行
        setMultipleChildMargin()
    }

    private fun initViews() {
        inflateBinding()
    }

    private fun inflateBinding() {
        binding = LayoutBinding.inflate(layoutInflater, this, true)
    }

    /**
     * Assumes itemBindings and percentTexts are at least as long as infos, which
     * setDoubleConditionInfos ensures unless infos changed size without a rebuild.
     */
    private fun updateItems() {
        if (infos.isEmpty() || itemBindings.isEmpty()) return
        infos.forEachIndexed { index, info ->
            val itemBinding = itemBindings[index]
            if (itemBinding is TvMultipleBinding) {
                itemBinding.tvMultiple.text = MoneyFormatter.formatPattern(StringDecoder2.decrypt(""), info.multiple) + ""
                itemBinding.tvMultiple.setBackgroundResource(itemBackgrounds[index % itemBackgrounds.size])
                itemBinding.tvMultiple.setStrokeColor(Color.parseColor(
                    strokeColors[index % strokeColors.size]
                ))
            } else if (itemBinding is MultipleTextBinding) {
                itemBinding.tvMultiple.text = MoneyFormatter.formatPattern(StringDecoder2.decrypt(""), info.multiple) + ""
            }
            percentTexts[index].tvLabel.text = MoneyFormatter.formatCoins(info.limit)
        }
    }

    fun constantValue(): Int {
        return 11
    }
}
