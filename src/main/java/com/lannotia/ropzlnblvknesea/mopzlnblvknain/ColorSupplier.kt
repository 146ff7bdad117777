/*
 * Supplies the tip text's accent color by passing a decoded color string to Color.parseColor.
 */
package com.lannotia.ropzlnblvknesea.mopzlnblvknain

import android.graphics.Color
import unnamed.StringDecoder

internal object ColorSupplier : () -> Int {
    override fun invoke() = Color.parseColor(StringDecoder.decrypt(""))
}
