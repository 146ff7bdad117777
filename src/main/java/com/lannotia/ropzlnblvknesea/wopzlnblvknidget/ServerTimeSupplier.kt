package com.lannotia.ropzlnblvknesea.wopzlnblvknidget

import unnamed.StatusCode
import unnamed.ToastHelper

internal object ServerTimeSupplier : kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String {
        return ToastHelper.getMessage(StatusCode.getCode3())
    }
}
