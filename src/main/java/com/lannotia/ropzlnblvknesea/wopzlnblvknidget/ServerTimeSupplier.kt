/*
 * Returns ToastHelper's message for StatusCode.code3, each time it is invoked.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget

import unnamed.StatusCode
import unnamed.ToastHelper

internal object ServerTimeSupplier : () -> String {
    override fun invoke(): String {
        return ToastHelper.getMessage(StatusCode.code3)
    }
}
