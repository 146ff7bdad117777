package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.app.core.MainApp
import com.bounty.wall.plus.rush.R

class InputDialog(
    context: Context,
    private val onConfirmClick: (type: Int, name: String) -> Unit
) : QueuedDialog(context) {
    private val binding by lazy { UsernameDialogBinding.inflate(LayoutInflater.from(context)) }
    private val adapter by lazy { ItemSelectAdapter() }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window!!.apply {
            setGravity(Gravity.CENTER)
            attributes = attributes.apply {
                width = dpToPx(300f)
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawableResource(R.drawable.wrd_eg_hbues)
        }
        binding.headerList.adapter = adapter
        binding.usernameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Confirm is only possible with a non-empty name
                binding.confirmText.isEnabled = !binding.usernameInput.text.toString().isNullOrEmpty()
            }
        })
        binding.usernameInput.setText(offerPrefs.username)
        binding.cancelText.setOnClickListener(this::handleCancel)
        binding.confirmText.setOnClickListener(this::handleConfirm)
        binding.clearIcon.setOnClickListener(this::handleClear)
    }

    private fun handleCancel(view: View) {
        dismiss()
    }

    private fun handleClear(view: View) {
        binding.usernameInput.setText("")
    }

    private fun handleConfirm(view: View) {
        val name = binding.usernameInput.text.toString()
        val sel = adapter.getSelectedPosition()
        val prefs = offerPrefs
        if (name != null) {
            prefs.username = name
            prefs.index = sel
            onConfirmClick(sel, name)
            Toast.makeText(MainApp.getInstance(), context.resources.getString(R.string.erl_my_mdpim), Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }
}
