package unnamed

import android.content.Context

/** Device info dialog of the debug panel: device model, Android version and package. */
class InfoDialog(
    context: Context
) : TextPanelDialog(context) {

    override fun message(): String =
        android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "\nAndroid " + android.os.Build.VERSION.RELEASE + " (" + android.os.Build.VERSION.SDK_INT + ")\n" + context.packageName
}
