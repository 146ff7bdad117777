/*
 * Contract for a component reporting readiness and an optional AlwaysTrueNode.
 */
package unnamed

interface StatusSource {
    val isReady: Boolean
    val params: AlwaysTrueNode?
}
