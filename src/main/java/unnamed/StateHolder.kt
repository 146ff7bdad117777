/*
 * Wraps one StatusSource in an immutable field that Java callers can read directly.
 */
package unnamed

import kotlin.jvm.JvmField

private class StateHolder(
  @JvmField
  val state: StatusSource
)
