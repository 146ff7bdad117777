/*
 * Shows a centered dialog where the user edits a name, prefilled from OfferPrefs, and picks an
 * item from ItemSelectAdapter. Confirm saves the name and selected position to OfferPrefs, passes
 * both to onConfirmClick, shows a toast and closes the dialog, while Cancel only closes it. The
 * text watcher keeps the confirm button enabled only while the field is non-empty.
 */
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
import com.callevex.app.MainApp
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
                // The width is fixed at 300dp converted to pixels, and the height follows the
                // content.
                width = DensityUtils.dpToPx(300f)
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setBackgroundDrawableResource(R.drawable.wrd_eg_hbues)
        }
        binding.rvHeader.adapter = adapter
        binding.etUsername.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Confirm is only possible with a non-empty name
                binding.tvConfirm.isEnabled = !binding.etUsername.text.toString().isNullOrEmpty()
            }
        })
        // This runs after the watcher is attached, so the watcher fires and confirm starts enabled
        // only when a stored name exists.
        binding.etUsername.setText(OfferPrefs.getUsername())
        binding.tvCancel.setOnClickListener(this::handleCancel)
        binding.tvConfirm.setOnClickListener(this::handleConfirm)
        binding.ivClear.setOnClickListener(this::handleClear)
    }

    private fun handleCancel(view: View) {
        dismiss()
    }

    private fun handleClear(view: View) {
        // Clearing the field fires the watcher, which disables confirm.
        binding.etUsername.setText("")
    }

    private fun handleConfirm(view: View) {
        val name = binding.etUsername.text.toString()
        val sel = adapter.selectedPosition
        val prefs = OfferPrefs
        if (name != null) {
            prefs.setUsername(name)
            prefs.setIndex(sel)
            // The adapter's selected position is passed as the callback's type argument.
            onConfirmClick(sel, name)
            Toast.makeText(MainApp.getInstance(), context.resources.getString(R.string.erl_my_mdpim), Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }
}
