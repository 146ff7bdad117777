package unnamed

import android.app.Dialog
import android.content.Context

// Base of the app's dialogs: a plain Dialog built with the given theme (usually R.style.transparent_dialog).
open class BaseDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
