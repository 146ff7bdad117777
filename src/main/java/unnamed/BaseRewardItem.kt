/*
 * Abstract base for reward items; it adds nothing to DisposableNode.
 */
package unnamed

abstract class BaseRewardItem : DisposableNode()
