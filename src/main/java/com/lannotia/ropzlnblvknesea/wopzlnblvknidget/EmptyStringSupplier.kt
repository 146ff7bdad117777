package com.lannotia.ropzlnblvknesea.wopzlnblvknidget

internal object EmptyStringSupplier : kotlin.jvm.functions.Function0<String> {
    override fun invoke(): String {
        return ""
    }
}
