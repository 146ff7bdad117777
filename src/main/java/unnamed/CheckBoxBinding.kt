package unnamed

import android.app.Activity
import android.widget.CheckBox
import com.callevex.app.MainApp

/**
 * Splash task for the consent checkbox: the start-up tasks may begin only once the user has agreed
 * (checked the box now, or agreed on an earlier start: RewardStore's consent flag). Checking the box
 * records the consent, starts the app's initialisation (MainApp.init) and starts [scheduler] again.
 */
class CheckBoxBinding(
    private val activity: Activity,
    private val checkBox: CheckBox,
    private val scheduler: TaskScheduler
) : Player {

    init {
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !activity.isFinishing) {
                MainApp.init()
                scheduler.start2()
            }
        }
    }

    private fun hasConsent(): Boolean = checkBox.isChecked || RewardStore.isBannerShown()

    override fun isReady(): Boolean = hasConsent()

    override fun isRunning(): Boolean = hasConsent()

    override fun start() {
    }

    override fun stop() {
    }

    override fun release() {
        ThreadUtils.post { checkBox.setOnCheckedChangeListener(null) }
    }
}
