/*
 * Checks a form field whose value must be all digits and reports each problem as a formatted tip
 * built from string resources and the field's label. When the field is marked notNull, an empty
 * value is rejected first. That empty-value tip is set even when isShowTips is false, whereas the
 * tip for non-digit input is only set when isShowTips is true. Resources come from the first entry
 * of VisibleActivityTracker.activities.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.annotation.IdRes
import com.bounty.wall.plus.rush.R

class AreaCodeValidator(@IdRes displayNameId: Int, @IdRes errorMessageId: Int, isRequired: Boolean = true, val areaCode: String, textKey: String): FormField<String>(displayNameId, errorMessageId, isRequired, textKey){
    @SuppressLint("ResourceType")
    override fun validate(isShowTips: Boolean): Boolean {
        if (notNull) {
            value?.let {
                if (it.isEmpty()) {
                    val app = VisibleActivityTracker.activities[0]
                    val errorMessage = String.format(app.resources.getString(R.string.tip_field_empty),
                        app.resources.getString(labelRes)
                    )
                    setTipMessage(errorMessage)
                    return false
                }
            }
        }

        if (!CountryCodes.isAllDigits(value!!)) {
            if (isShowTips) {
                val app = VisibleActivityTracker.activities[0]
                val errorMessage = String.format(
                    app.resources.getString(R.string.tip_field_invalid),
                    app.resources.getString(labelRes)
                )
                setTipMessage(errorMessage)
            }
            return false
        }
        return true
    }
}
