package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import androidx.annotation.IdRes
import com.bounty.wall.plus.rush.R

class RequiredTextRule(
  @IdRes
  labelRes: Int, @IdRes
  hintRes: Int, notNull: Boolean = true, key: String
) :
  FormField<String?>(labelRes, hintRes, notNull, key) {
  @SuppressLint("ResourceType")
  override fun validate(isShowTips: Boolean): Boolean {
    if (isNotNull == true && (this.value as String?)?.isEmpty() == true) {
      val currentActivity: Activity? =
        ActivityTracker2.Companion.activities?.get(0)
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
