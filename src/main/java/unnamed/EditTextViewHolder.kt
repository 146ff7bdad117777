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
        binding.nameInput.removeTextChangedListener(watcher)
        val input = item as AreaCodeValidator
        watcher.bind(input, binding.nameInput)
        binding.nameInput.addTextChangedListener(watcher)
        binding.titleText.setText(input.getLabelRes())
        binding.nameInput.setHint(
            String.format(
                itemView.getContext().getResources().getString(input.getHintRes()),
                itemView.getContext().getResources().getString(input.getLabelRes())
            )
        )
        binding.nameInput.setText(input.getValue())
        binding.areaCodeText.setVisibility(if ((input.getAreaCode().length <= 0)) View.GONE else View.VISIBLE)
        binding.areaCodeText.setText("+" + input.getAreaCode())
    }
}
