/*
 * A ClosedQueue that, as a StatusSource, always reports ready and returns itself as params.
 */
package unnamed

class AlwaysTrueNode : ClosedQueue(), StatusSource {
  override val isReady: Boolean get() = true

  override val params: AlwaysTrueNode get() = this

  override fun toString(): String = super.toString()
}
