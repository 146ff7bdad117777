/*
 * Reads a string resource through the given view's resources, each time it is invoked.
 */
package com.lannotia.ropzlnblvknesea.wopzlnblvknidget

import com.bounty.wall.plus.rush.R

internal class NoNetTextSupplier(private val view: TaskCountDownTextView) : () -> String {
    override fun invoke(): String {
        return view.resources.getString(R.string.zyk_wi_opabw)
    }
}
