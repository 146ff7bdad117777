/*
 * Base for tutorial steps that move along a map from each step to the next, with each new step
 * created through TutorialManager.
 */
package unnamed

import android.app.Activity
import androidx.collection.ArrayMap

/**
 * 引导步骤基类
 */
abstract class GuideBase(
    val activity: Activity?,
    private val stepMap: ArrayMap<Int, Int>,
) {
    protected val currentStep: Int = computeInitialStep()
    protected val threshold = 0.85f
    private val paddingPx = DensityUtils.dpToPx(16f)

    abstract fun computeInitialStep(): Int

    abstract fun canStart(): Boolean

    /**
     * Follows stepMap from currentStep plus one extra hop per skipStep; with 1→2 and 2→3,
     * currentStep 1 and skipStep 1 give 3. Any missing link ends the guide through dismiss.
     */
    protected fun advance(skipStep: Int = 0) {
        var nextKey = stepMap[currentStep]
        var skip = skipStep
        while (skip > 0) {
            nextKey = stepMap[nextKey]
            skip--
        }
        if (nextKey == null) {
            reset()
            return
        }
        TutorialManager.instance.createStep(nextKey, stepMap)?.canStart()
    }

    private fun reset() {
        TutorialManager.instance.dismiss()
    }
}
