/*
 * Checks a string form field. An empty required value fails with a required-field tip, and
 * otherwise the listed Kinds are checked in order through CountryCodes. Tip text combines the
 * label resource with the resources of the first activity that VisibleActivityTracker holds.
 */
package unnamed

import android.annotation.SuppressLint
import androidx.annotation.IdRes
import com.bounty.wall.plus.rush.R

class FieldValidator(
    @IdRes displayNameId: Int,
    @IdRes errorMessageId: Int,
    private val validationType: List<Kind>,
    isRequired: Boolean = true,
    textKey: String
) : FormField<String>(displayNameId, errorMessageId, isRequired, textKey) {
    @SuppressLint("ResourceType")
    override fun validate(isShowTips: Boolean): Boolean {
        // The required-field tip is set even when isShowTips is false, unlike the format tip
        // below.
        if (notNull && value?.isEmpty() == true) {
            val context = VisibleActivityTracker.activities.getOrNull(0)
            Companion.setTipMessage(
                String.format(
                    context!!.resources.getString(R.string.field_required_format),
                    context.resources.getString(labelRes)
                )
            )
            return false
        }

        // firstOrNull stops at the first kind whose lambda returns true, which is the first
        // failing kind, so at most one format tip is set. Kinds other than Second, Third and
        // Fourth always pass.
        val firstIncompatible = validationType.firstOrNull { contentType ->
            val isCompatible = when {
                contentType == Kind.Second -> CountryCodes.matchesFormat(value!!)
                contentType == Kind.Fourth -> CountryCodes.isAllDigits(value!!)
                contentType == Kind.Third -> CountryCodes.isNumeric(value!!)
                else -> true
            }

            if (!isCompatible && isShowTips) {
                val context = VisibleActivityTracker.activities.getOrNull(0)
                setTipMessage(
                    String.format(
                        context!!.resources.getString(R.string.field_invalid_format),
                        context.resources.getString(labelRes)
                    )
                )
            }

            !isCompatible
        }

        return firstIncompatible == null
    }
}
