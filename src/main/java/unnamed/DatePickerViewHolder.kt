/*
 * Shows a form field's date text in an input and lets the user pick a new date from a dialog. bind
 * moves the shared TextSizeWatcher onto the current RequiredTextRule and sets a click listener on
 * itemView. A click parses the current value into a Calendar and opens DatePickerDialog on that
 * day. onDateSet then formats the chosen day back into the model and the input. Parsing and
 * formatting both use the pattern from StringDecoder2.decrypt, so a stored value must match it.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.view.View
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * 一个日期选择器类型的 ViewHolder。
 *
 * 展示一个 "TextView"（标签）和一个 "TextView"（用于显示日期值）。
 * 点击整个 "itemView" 会弹出一个 "DatePickerDialog" 供用户选择日期。
 *
 * @param itemView 此 ViewHolder 的根视图。
 */
class DatePickerViewHolder(itemView: View) : BaseItemViewHolder(itemView) {

    /** 延迟初始化 ViewBinding，绑定到 "itemView"。 */
    private val binding by lazy { DatePickerBinding.bind(itemView) }

    /**
     * 用于监听日期文本变化的 TextWatcher。
     */
    private val textWatcher = TextSizeWatcher()

    /**
     * 将数据 "FormField" 绑定到视图。
     *
     * 此方法设置 TextWatcher 和 OnClickListener 来管理日期选择。
     *
     * @param item 包含标签、提示和值的 "FormField"（应为 "RequiredTextRule" 类型）。
     */
    @SuppressLint("ResourceType")
    override fun bind(item: FormField<*>) {
        // --- 管理 TextWatcher ---
        // 先移除已有的监听器，避免重复添加。
        binding.valueInput.removeTextChangedListener(textWatcher)

        // Any other FormField subtype makes this cast throw ClassCastException.
        val model = item as RequiredTextRule

        // 重新绑定监听器到当前字段。
        textWatcher.bind(model, binding.valueInput)
        // The watcher is attached before setText, so the setText below already reaches the watcher
        // bound to this model.
        binding.valueInput.addTextChangedListener(textWatcher)

        // 使用模型的值更新 UI
        binding.valueInput.setText(model.value)
        binding.labelView.setText(model.labelRes)
        binding.valueInput.setHint(model.hintRes)

        // --- 点击监听器 ---
        // 整个条目可点击，以打开日期选择器。
        itemView.setOnClickListener {
            // The lambda captures this bind's model and item; each bind replaces the listener, so
            // a recycled holder always opens the picker for its latest item.
            showDatePicker(model, item)
        }
    }

    /**
     * 以当前值（若有）作为初始日期弹出日期选择对话框。
     */
    private fun showDatePicker(model: RequiredTextRule, item: FormField<*>) {
        // Calendar starts at the current date and time, so an empty or null value opens the dialog
        // on today.
        val calendar = Calendar.getInstance()
        val text = model.value
        if (!text.isNullOrEmpty()) {
            // A non-empty value must match the pattern, or parse throws ParseException.
            calendar.time = SimpleDateFormat(StringDecoder2.decrypt("")).parse(text)
        }
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based (March is 2), the same convention DatePickerDialog takes
        // and returns.
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        DatePickerDialog(
            itemView.context,
            { _, selectedYear, selectedMonth, selectedDay ->
                onDateSet(calendar, item, selectedYear, selectedMonth, selectedDay)
            },
            year,
            month,
            dayOfMonth
        ).show()
    }

    /**
     * 将选中的日期格式化后写回字段并显示。
     */
    private fun onDateSet(calendar: Calendar, item: FormField<*>, year: Int, month: Int, dayOfMonth: Int) {
        // The calendar built in showDatePicker is reused, so only the date fields change and the
        // time-of-day fields keep their earlier values.
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        val date = SimpleDateFormat(StringDecoder2.decrypt("")).format(calendar.time)
        (item as RequiredTextRule).value = date
        // This setText also triggers the watcher bound in bind.
        binding.valueInput.setText(date)
    }

}
