/*
 * A function object that returns an empty string, used as a lazy initializer.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget

internal object EmptyStringSupplier : () -> String {
    override fun invoke(): String {
        return ""
    }
}
