/*
 * Fills a countdown notification bar from an ItemModel. setInfo only stores the model; each show()
 * leads to onViewAttached, which writes the countdown, coin and progress views of the
 * CountDownBinding created in onViewCreated. setInfo must therefore come before show() for the
 * data to appear. Without a model, the layout keeps its default contents. Margins inset the bar 12
 * dp on each side, with a top margin taken from WindowInsetsHelper.
 */
package com.app.mdl.inner_notification.scene

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.app.mdl.inner_notification.core.BaseInnerNotification
import com.bounty.wall.plus.rush.R
import unnamed.CountDownBinding
import unnamed.CountdownSplitter
import unnamed.DensityUtils
import unnamed.MoneyFormatter
import unnamed.ItemModel
import unnamed.StringCipher
import unnamed.WindowInsetsHelper

/**
 * 双倍领取通知条的具体实现。
 * 继承自 [BaseInnerNotification]，负责其特定的布局、数据展示和交互。
 */
class DoubleCollectionInnerNotification : BaseInnerNotification {

    /**
     * Assigned in onViewCreated, which show() always calls before onViewAttached, so the update
     * methods can use it.
     */
    private lateinit var binding: CountDownBinding
    /**
     * Null until setInfo. The update methods dereference it with !!, and they are reached only
     * after the null check in onViewAttached.
     */
    private var taskConfig: ItemModel? = null

    /**
     * 构造函数
     * @param activity 宿主Activity
     */
    constructor(activity: FragmentActivity) : super(activity)

    /**
     * 构造函数
     * @param fragment 宿主Fragment
     */
    constructor(fragment: Fragment) : super(fragment)

    /**
     * 视图附加到窗口后调用，用于初始化数据和UI。
     * @param view 已添加到视图树的根视图。
     */
    override fun onViewAttached(view: View) {
        if (taskConfig == null) return
        updateCountDownText() // 更新倒计时
        updateCoins()         // 更新金币信息
        updateProgressBar()   // 更新进度条
    }

    /**
     * 设置任务信息数据。
     * @param info 任务配置信息。
     * @return 当前实例，用于链式调用。
     */
    fun setInfo(info: ItemModel?): DoubleCollectionInnerNotification {
        commonTag()
        // Only stored here; the views are refreshed on the next show().
        this.taskConfig = info
        return this
    }

    /**
     * 重写此方法来自定义通知视图的外边距。
     * @param layoutParams 需要设置边距的目标布局参数。
     */
    override fun applyMargins(layoutParams: ViewGroup.MarginLayoutParams) {
        super.applyMargins(layoutParams)
        val spaceDp = DensityUtils.dpToPx(12f)
        val statusBarHeight = WindowInsetsHelper.getSystemDimension(context)
        // Start and end margins follow the layout direction, so the bar stays inset on both sides
        // in right-to-left layouts too.
        layoutParams.setMarginStart(spaceDp)
        layoutParams.setMarginEnd(spaceDp)
        layoutParams.topMargin = statusBarHeight
    }

    /**
     * 视图创建后调用，用于 ViewBinding 的初始化。
     * @param root inflate 方法返回的根视图。
     */
    override fun onViewCreated(root: View) {
        binding = CountDownBinding.bind(root)
    }

    /**
     * 返回布局文件的资源ID。
     * @return 布局资源ID。
     */
    override fun layoutResId(): Int = R.layout.njq_sz_tvhct

    /**
     * 固定返回 11。
     */
    fun countdownTag(): Int = 11

    /**
     * 固定返回 11。
     */
    fun progressTag(): Int = 11

    /**
     * 固定返回 11。
     */
    fun commonTag(): Int = 11

    // --- 私有方法，处理具体业务逻辑 ---

    /**
     * 更新倒计时文本显示。
     */
    private fun updateCountDownText() {
        countdownTag()
        val curTaskConfig = taskConfig!!
        val doubleCollectionText = formatCountdown(curTaskConfig.doubleCollectionTime)
        binding.countDownText.text = doubleCollectionText
    }

    /**
     * 更新金币和预估金币信息。
     */
    private fun updateCoins() {
        commonTag()
        val curTaskConfig = taskConfig!!
        val estimatedCash = curTaskConfig.estimatedCash
        val totalCash = curTaskConfig.getTotalCash()
        // The main text shows the total from getTotalCash, and the secondary text shows
        // estimatedCash with a plus sign in front.
        binding.coinText.text = MoneyFormatter.formatCoins(totalCash)
        binding.secondaryCoinText.text = "+${MoneyFormatter.formatCoins(estimatedCash)}"
    }

    /**
     * 更新任务进度条。
     */
    private fun updateProgressBar() {
        progressTag()
        val curTaskConfig = taskConfig!!
        val needTask = curTaskConfig.needTask
        val curTask = curTaskConfig.curTask
        binding.progressBar.apply {
            // max is set before progress, because ProgressBar clamps progress to the current max.
            // For example, needTask 5 and curTask 3 fill three fifths and show "3/5" after the
            // label.
            max = needTask
            progress = curTask
        }
        binding.progressText.text = "${context.getString(R.string.eqq_de_jobvl)} $curTask/$needTask"
    }

    /**
     * 格式化倒计时时间。
     * @param collectionTime 倒计时时间。
     * @return 格式化后的时间字符串。
     */
    private fun formatCountdown(collectionTime: Int): String {
        commonTag()
        // hours, minutes and seconds are read from the returned map by key, and !! requires every
        // key to be present.
        val dateMap = CountdownSplitter.splitTime(collectionTime.toLong())
        val hours = dateMap[StringCipher.decrypt("")]!!
        val minutes = dateMap[StringCipher.decrypt("")]!!
        val seconds = dateMap[StringCipher.decrypt("")]!!

        val sb = StringBuilder()
        // The hours part appears only when positive. Values under 10 get an extra prefix string
        // before the number, and the hours and minutes parts are each followed by a suffix string.
        if (hours > 0) {
            if (hours >= 10) {
                sb.append(hours).append(StringCipher.decrypt(""))
            } else {
                sb.append(StringCipher.decrypt("")).append(hours).append(StringCipher.decrypt(""))
            }
        }

        // Minutes are always written, even when zero, using the same under-10 rule.
        if (minutes >= 10) {
            sb.append(minutes).append(StringCipher.decrypt(""))
        } else {
            sb.append(StringCipher.decrypt("")).append(minutes).append(StringCipher.decrypt(""))
        }

        // Seconds take no suffix, so the result ends with the seconds value.
        if (seconds >= 10) {
            sb.append(seconds)
        } else {
            sb.append(StringCipher.decrypt("")).append(seconds)
        }

        return sb.toString()
    }
}
