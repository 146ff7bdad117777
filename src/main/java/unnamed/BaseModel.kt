/*
 * An open, empty subclass of RedeemLogger that other models can extend.
 */
package unnamed

open class BaseModel : RedeemLogger() {}
