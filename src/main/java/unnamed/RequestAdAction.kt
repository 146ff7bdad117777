/*
 * Calls RedeemController.selectPayApp with two nulls and false.
 */
package unnamed

object RequestAdAction {
    fun run() {
        RedeemController.selectPayApp(null, null, false)
    }
}
