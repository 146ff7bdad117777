package unnamed

import android.annotation.SuppressLint
import androidx.annotation.IdRes
import com.bounty.wall.plus.rush.R

class FieldValidator(
    @IdRes labelRes: Int,
    @IdRes hintRes: Int,
    private val contentTypes: List<Kind>,
    notNull: Boolean = true,
    key: String
) : FormField<String>(labelRes, hintRes, notNull, key) {
    @SuppressLint("ResourceType")
    override fun validate(isShowTips: Boolean): Boolean {
        if (isNotNull() && getValue()?.isEmpty() == true) {
            val context = ActivityUtils.getActivityList()?.get(0)
            Companion.setTipMessage(
                String.format(
                    context!!.resources.getString(R.string.field_required_format),
                    context.resources.getString(getLabelRes())
                )
            )
            return false
        }

        val firstIncompatible = contentTypes.firstOrNull { contentType ->
            val isCompatible = when {
                contentType == Kind.Second -> CountryCodes.matchesFormat(getValue()!!)
                contentType == Kind.Fourth -> CountryCodes.isAllDigits(getValue()!!)
                contentType == Kind.Third -> CountryCodes.isNumeric(getValue()!!)
                else -> true
            }

            if (!isCompatible && isShowTips) {
                val context = ActivityUtils.getActivityList()?.get(0)
                setTipMessage(
                    String.format(
                        context!!.resources.getString(R.string.field_invalid_format),
                        context.resources.getString(getLabelRes())
                    )
                )
            }

            isCompatible
        }

        return firstIncompatible != null
    }
}
