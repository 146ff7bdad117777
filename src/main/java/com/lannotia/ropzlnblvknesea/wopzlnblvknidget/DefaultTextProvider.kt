/*
 * Supplies a default string, fetched from ToastHelper for StatusCode.code3 on every invocation.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget

import unnamed.StatusCode
import unnamed.ToastHelper

object DefaultTextProvider : () -> String {
    override fun invoke(): String = ToastHelper.getMessage(StatusCode.code3)
}
