/*
 * Recomputes autosizing from the largest size for each new text. setText switches autosize off and
 * sets the text at the configured maximum size. It then posts a call that turns uniform autosize
 * back on with the same range and a step of at least 1, so a size shrunk for earlier text does not
 * carry over. Without a positive range, the text is set plainly.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import kotlin.math.max

final class AutoSizeTextView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {

    override fun setText(
        text: CharSequence?,
        type: BufferType?
    ) {
        setTextWithAutoSize(text, type)
    }

    fun resetAutoSize(): Int{
        return 11
    }

    private fun setTextWithAutoSize(
        content: CharSequence?,
        type: BufferType?
    ) {
        resetAutoSize()
        // The range is read before autosize is switched off, because turning it off clears these
        // values.
        val minSize = TextViewCompat.getAutoSizeMinTextSize(this)
        val maxSize = TextViewCompat.getAutoSizeMaxTextSize(this)
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            this,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE
        )
        if (minSize > 0 && maxSize > 0) {
            // 先以最大字号设置文本，再恢复自动缩放
            setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize.toFloat())
            super.setText(content, type)
            applyAutoSize(this, minSize, maxSize)
            return
        }
        super.setText(content, type)
    }

    private fun applyAutoSize(
        textView: AutoSizeTextView,
        minSize: Int,
        maxSize: Int
    ) {
        textView.post {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                textView,
                minSize,
                maxSize,
                max(1, TextViewCompat.getAutoSizeStepGranularity(textView)),
                TypedValue.COMPLEX_UNIT_PX
            )
        }
    }

}
