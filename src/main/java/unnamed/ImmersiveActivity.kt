/*
 * Base activity that reports its layout id on every resume and can keep immersive mode in step
 * with system UI changes.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity

open class ImmersiveActivity : AppCompatActivity() {
    override fun onResume() {
        super.onResume()

        val layoutId = getLayoutId()
        NetworkTypeReporter.report(layoutId)
    }

    fun enterImmersiveMode() {
        WindowUtils.setImmersive(this, true)
        val decorView = window.decorView
        // Immersive mode is re-applied when the flags are 0 and turned off for any other value.
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            WindowUtils.setImmersive(this, visibility == 0)
        }
    }

    open fun getLayoutId(): Int {
        return 2
    }
}
