/*
 * Validates a required text form field and, on failure, sets a localized tip naming the field's
 * label.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import androidx.annotation.IdRes
import com.bounty.wall.plus.rush.R

class RequiredTextRule(
  @IdRes
  displayNameId: Int, @IdRes
  instructionId: Int, isRequired: Boolean = true, textKey: String
) :
  FormField<String?>(displayNameId, instructionId, isRequired, textKey) {
  @SuppressLint("ResourceType")
  override fun validate(isShowTips: Boolean): Boolean {
    // Fails only for a non-null empty string; a null value passes because the safe call yields
    // null.
    if (notNull && this.value?.isEmpty() == true) {
      val currentActivity: Activity? =
        VisibleActivityTracker.activities.getOrNull(0)
      setTipMessage(
        String.format(
          currentActivity!!.getResources().getString(R.string.sjo_ew_wepog),
          currentActivity.getResources().getString(labelRes)
        )
      )

      return false
    }
    return true
  }
}
