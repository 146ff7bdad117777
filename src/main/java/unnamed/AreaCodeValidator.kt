package unnamed

import android.annotation.SuppressLint
import androidx.annotation.IdRes
import com.bounty.wall.plus.rush.R

class AreaCodeValidator(@IdRes labelRes: Int, @IdRes hintRes: Int, notNull: Boolean = true, val areaCode: String, key: String): FormField<String>(labelRes, hintRes, notNull, key){
    @SuppressLint("ResourceType")
    override fun validate(isShowTips: Boolean): Boolean {
        if (isNotNull()) {
            safeValue?.let {
                if (it.isEmpty()) {
                    val app = ActivityTracker2.getActivities()!![0]
                    val errorMessage = String.format(app.resources.getString(R.string.tip_field_empty),
                        app.resources.getString(labelRes)
                    )
                    setTipMessage(errorMessage)
                    return false
                }
            }
        }

        if (!InputValidator.isAreaCodeValid(safeValue!!)) {
            if (isShowTips) {
                val app = ActivityTracker2.getActivities()!![0]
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
