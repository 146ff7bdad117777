/*
 * Binds a form field to an input row: the title and hint come from the field's label and hint
 * resources, and one TextSizeWatcher, rebound to each new field, follows the edits.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View

class TextInputViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    private val binding: Lazy<InputNameBinding> = lazy { InputNameBinding.bind(itemView) }
    private val textWatcher = TextSizeWatcher()

    @SuppressLint("ResourceType")
    override fun bind(item: FormField<*>) {
        // Removing the watcher first keeps it from being attached twice when the holder is reused.
        // It is re-added before setText, so it also sees the text set below.
        binding.value.inputEditName.removeTextChangedListener(textWatcher)

        // Throws ClassCastException when the field is not a FieldValidator.
        val pe: FieldValidator = item as FieldValidator
        textWatcher.bind(pe, binding.value.inputEditName)
        binding.value.inputEditName.addTextChangedListener(textWatcher)
        binding.value.tvTitle.setText(pe.labelRes)
        // The hint string is a format string whose one argument is filled with the label text.
        binding.value.inputEditName.hint = String.format(
            itemView.context.getString(pe.hintRes),
            itemView.context.getString(pe.labelRes)
        )
        binding.value.inputEditName.setText(pe.value as CharSequence?)
    }
}
