/*
 * Immutable holder for one scene's rule flags, default rule and result JSON.
 */
package unnamed

import org.json.JSONObject

class SceneRule(
    private val scene: Int,
    val isDef: Int,
    val defRule: String,
    val restrict: Int,
    val result: JSONObject
)
