/*
 * Builds a popup menu anchored to the given view with three entries and routes each tap: the
 * contact entry sends feedback mail, and the privacy and terms entries open their pages in the
 * in-app web view.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.widget.PopupMenu
import com.bounty.wall.plus.rush.R
import com.wonder_time.web.WebViewActivity

/** Menu opened from the main screen's top-bar icon: contact us (feedback mail), privacy policy, terms of use. */
object EntranceDialog {
    private const val CONTACT = 1
    private const val PRIVACY = 2
    private const val TERMS = 3

    fun show(activity: Activity, anchor: View) {
        // Nothing is shown for an activity that is finishing, so no popup gets attached to a
        // window being torn down.
        if (activity.isFinishing) return
        val menu = PopupMenu(activity, anchor)
        // The order arguments 0, 1 and 2 set the display order; the item ids are what the click
        // listener's when matches on.
        menu.menu.add(0, CONTACT, 0, R.string.main_menu_contact)
        menu.menu.add(0, PRIVACY, 1, R.string.main_menu_privacy)
        menu.menu.add(0, TERMS, 2, R.string.main_menu_terms)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                CONTACT -> FeedbackMailer.sendFeedbackMail(activity)
                PRIVACY -> WebViewActivity.openPrivacy(activity)
                TERMS -> WebViewActivity.openTerms(activity)
            }
            // Returning true marks every tap as handled.
            true
        }
        menu.show()
    }
}
