/*
 * Calls both RedeemController item accessors, discards their results, and returns true when
 * neither throws.
 */
package unnamed

object ResetAction : Function0<Boolean> {
	override fun invoke(): Boolean {
		val a = RedeemController
		a.itemConfigsOf()
		a.itemMapOf()
		return true
	}

}
