/*
 * Binds one text-input row of a form. The row's FormField is cast to AreaCodeValidator, and its
 * label, hint, value and area-code prefix are pushed into the AccountInputBinding views. A single
 * TextSizeWatcher per holder is re-pointed at each new item.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View

/**
 * 单行输入视图持有者：负责渲染输入控件并绑定文本监听。
 */
class EditTextViewHolder(itemView: View) :
    BaseItemViewHolder(itemView) {
    private val binding: AccountInputBinding by lazy {
        AccountInputBinding.bind(itemView)
    }
    private val watcher: TextSizeWatcher = TextSizeWatcher()

    @SuppressLint("ResourceType")
    override fun bind(item: FormField<*>) {
        // The watcher is detached first so it is never registered twice when the holder is reused,
        // and it is re-added only after bind points it at the new input.
        binding.inputEditName.removeTextChangedListener(watcher)
        val input = item as AreaCodeValidator
        watcher.bind(input, binding.inputEditName)
        binding.inputEditName.addTextChangedListener(watcher)
        binding.tvTitle.setText(input.labelRes)
        binding.inputEditName.setHint(
            String.format(
                itemView.getContext().getResources().getString(input.hintRes),
                itemView.getContext().getResources().getString(input.labelRes)
            )
        )
        binding.inputEditName.setText(input.value)
        // An empty area code hides the prefix view, and a code such as "86" shows as "+86".
        binding.tvAreaCode.setVisibility(if ((input.areaCode.length <= 0)) View.GONE else View.VISIBLE)
        binding.tvAreaCode.setText("+" + input.areaCode)
    }
}
