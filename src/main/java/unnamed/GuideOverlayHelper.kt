/*
 * Shows a one-time tutorial overlay on the secondary view held by TutorialManager. canStart first
 * moves the ViewPager to the expected page and re-runs itself 500 ms later. Once the page matches
 * and the intro is unseen, it highlights the anchor with a rounded guide dialog, retrying at 200
 * ms while the anchor is still null. Closing the dialog records the intro as shown.
 */
package unnamed

import android.app.Activity
import android.view.View
import androidx.collection.ArrayMap
import com.bounty.wall.plus.rush.R

class GuideOverlayHelper(activity: Activity?, stepMap: ArrayMap<Int, Int>) : GuideBase(activity, stepMap) {

    override fun canStart(): Boolean {
        val tutorialMgr = TutorialManager.instance
        val secondaryView = tutorialMgr.getSecondaryView()?.get()
        val viewPager = tutorialMgr.getViewPager()
        if (viewPager != null && viewPager.getCurrentItem() != tutorialMgr.getStateTwo()) {
            viewPager.setCurrentItem(tutorialMgr.getStateTwo())
            // No overlay is shown in this pass; the whole check runs again 500 ms later against
            // the new page.
            viewPager.postDelayed({ this@GuideOverlayHelper.canStart() }, 500)
        } else {
            if (!RewardStore.isIntroShown()) {
                if (secondaryView != null) {
                    showGuide(activity!!, secondaryView) {
                        RewardStore.setIntroShown()
                    }
                } else {
                    // retryCount starts at 3, so a missing anchor gets at most three more attempts
                    // (3, 2, 1), and at 0 it gives up silently. With no ViewPager the count drops
                    // but nothing is re-posted.
                    if (retryCount > 0) {
                        retryCount--
                        viewPager?.postDelayed({ this@GuideOverlayHelper.canStart() }, 200)
                    }
                }
            }
        }
        return true
    }

    private fun showGuide(
        activity: Activity,
        anchor: View,
        callback: () -> Unit
    ) {
        getGuideStepIndex()
        // Either handler sets this flag, but only the skip handler checks it, so a skip after a
        // click does not run the callback a second time.
        var callbackFired = false
        GuideDialogBuilder(activity).setThreshold(threshold).setLayout(R.layout.ayk_ym_jvvvl)
            .setClickViewId(R.id.guide_click).setTarget(anchor).setRadius(DensityUtils.dpToPx(12f)).roundRect()
            .setClickCallback(object : ClickListenerBase(false) {
                override fun onSelect(b: GuideDialogBuilder?) {
                    super.onSelect(b)
                    callbackFired = true
                    b?.dismiss()
                    callback()
                }
            }).setSkipCallback(object : SimpleCallback() {
                override fun onEvent(b: GuideDialogBuilder?) {
                    // While RedeemController reports a primary item, a skip neither dismisses the
                    // dialog nor records the intro.
                    if (RedeemController.hasPrimaryItem()) return
                    if (!callbackFired) {
                        callbackFired = true
                        b?.dismiss()
                        callback()
                    }
                }
            })
            .setShowDelay(500).setDuration(3000).show()
    }

    fun getGuideStepIndex(): Int = 11

    private var retryCount = 3

    override fun computeInitialStep(): Int = 0
}
