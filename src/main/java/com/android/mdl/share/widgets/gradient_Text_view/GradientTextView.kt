package com.android.mdl.share.widgets.gradient_Text_view

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Title text of the share cards drawn with a top-to-bottom gradient, from the text colour
 * to the hint text colour (android:textColor / android:textColorHint in the layout).
 */
class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyGradient()
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        applyGradient()
    }

    private fun applyGradient() {
        if (height <= 0) return
        paint.shader = LinearGradient(
            0f, 0f, 0f, height.toFloat(),
            currentTextColor, currentHintTextColor, Shader.TileMode.CLAMP
        )
        invalidate()
    }
}
