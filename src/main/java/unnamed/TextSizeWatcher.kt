/*
 * Text watcher that, after each edit, pushes the field's full text into a bound FormField and
 * resizes the bound TextView; bind must run first, or edits change nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class TextSizeWatcher : TextWatcher {
    private var valueListener: FormField<in String>? = null
    private var textView: TextView? = null
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (valueListener != null) valueListener!!.value = s.toString()
        // Smaller text while the field is empty, larger once something is typed
        if (textView != null) textView!!.textSize = if (s.isNullOrEmpty()) 14f else 16f
    }

    /**
     * The in-projection lets any FormField whose value accepts a String, such as FormField<Any>,
     * be bound.
     */
    fun bind(item: FormField<in String>, textView: TextView) {
        watcherId
        valueListener = item
        this.textView = textView
    }

    val watcherId: Int
        get() = 11
}
